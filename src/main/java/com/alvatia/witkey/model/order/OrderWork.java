/*
 * Mutable holder for one order row, where every field starts at null or 0 and has a getter and
 * setter that pass values through unchanged. Money amounts, the order time and the status code in
 * state are all Strings, so no numeric or date handling happens here and callers parse them. The
 * statedesc text is stored as given and is never derived from state. taskId is a String here while
 * GrabOrder keeps its own as an int.
 */
package com.alvatia.witkey.model.order;

public class OrderWork {

	private String taskId = null; // 任务id

	private String face = null; // 用户头像

	private String nickName = null; // 用户昵称

	/**
	 * Only the value 1 is named in the field note, and nothing here limits the flag to 0 or 1.
	 */
	private int isPai = 0; // 是否P单1

	private String title = null; // 任务标题

	private String dateStr = null; // 接单时间

	private String amount = null; // 任务赏金

	private int commentNumber = 0; // 点评数

	/**
	 * Stored separately from commentNumber: setting one leaves the other at its own value, so
	 * readers must use the same field the data was written to.
	 */
	private int comment_num = 0; // 点评数

	private String orderStr = null; // 订单号

	// B接单订单状态1=等待B下单2=待支付3=待服务4=待验收5=已发布评价6=已取消/拒绝7=投诉中8=交易完成9=已评价
	// C接单订单状态 1= 等待C下单2=待付款3=C待服务4=待验收5=待评价6=C取消/拒绝7=投诉中8=交易完成
	private String state = null;

	private String address = null;

	// "3天13小时后自动卖出" "1小时后放弃交易" "12小时后消除差评" " 8小时后自动卖出"
	// "1天15小时后会自动卖出" "会在2天15小时后会自动卖出" "20天能自动卖出"
	// 订单完成: 交易失败
	private String statedesc = null;

	/**
	 * Kept as a String, unlike the int flag isPai, so a check on it must compare text.
	 */
	private String is_fav = null;

	/**
	 * Text like amount; no arithmetic between host_amount and amount happens here.
	 */
	private String host_amount = null;

	public String getAddress() {
		return address;
	}

	public String getAmount() {
		return amount;
	}

	public int getCommentNumber() {
		return commentNumber;
	}

	public int getComment_num() {
		return comment_num;
	}

	public String getDateStr() {
		return dateStr;
	}

	public String getFace() {
		return face;
	}

	public String getHost_amount() {
		return host_amount;
	}

	public int getIsPai() {
		return isPai;
	}

	public String getIs_fav() {
		return is_fav;
	}

	public String getNickName() {
		return nickName;
	}

	public String getOrderStr() {
		return orderStr;
	}

	/**
	 * Returns the status code as text, so compare with equals, for example "8".equals(getState())
	 * rather than ==; digits such as 5 and 6 mean different things in the B and C tables, so the
	 * reader must know which side the order is on.
	 */
	public String getState() {
		return state;
	}

	/**
	 * Returns the display text exactly as set; nothing keeps it in step with getState.
	 */
	public String getStatedesc() {
		return statedesc;
	}

	public String getTaskId() {
		return taskId;
	}

	public String getTitle() {
		return title;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public void setCommentNumber(int commentNumber) {
		this.commentNumber = commentNumber;
	}

	public void setComment_num(int comment_num) {
		this.comment_num = comment_num;
	}

	public void setDateStr(String dateStr) {
		this.dateStr = dateStr;
	}

	public void setFace(String face) {
		this.face = face;
	}

	public void setHost_amount(String host_amount) {
		this.host_amount = host_amount;
	}

	public void setIsPai(int isPai) {
		this.isPai = isPai;
	}

	public void setIs_fav(String is_fav) {
		this.is_fav = is_fav;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public void setOrderStr(String orderStr) {
		this.orderStr = orderStr;
	}

	public void setState(String state) {
		this.state = state;
	}

	public void setStatedesc(String statedesc) {
		this.statedesc = statedesc;
	}

	public void setTaskId(String taskId) {
		this.taskId = taskId;
	}

	public void setTitle(String title) {
		this.title = title;
	}

}
