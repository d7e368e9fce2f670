/*
 * One row of an order list: task id, type and detail mode, title, state, amounts, user id,
 * nickname, face and phone, plus works count and timing text. Every String getter turns null into
 * an empty string, so display code can use the result directly. Numeric fields return their stored
 * value and default to 0 or 0.0 until set.
 */
package com.alvatia.model.order;

public class OrderListData {
	private int worksNum;
	/**
	 * taskId and userId are long, so ids beyond the int range still fit.
	 */
	private long taskId;
	private String face;
	private String hosted;
	/**
	 * Amounts are doubles, so arithmetic on them can show binary rounding; for example, 0.1 + 0.2
	 * gives 0.30000000000000004.
	 */
	private double hostedAmount;
	private String nickName;
	private long userId;
	private String createTime;
	private String tel;
	private double amount;
	private String title;
	private String state;
	private int specialType;
	/**
	 * Kept as text, like createTime. No parsing happens here, so its format is whatever was set.
	 */
	private String leftTime;
	private int taskType;
	private int taskDetailMode;

	public double getAmount() {
		return amount;
	}

	public String getCreateTime() {
		return createTime == null ? "" : createTime;
	}

	public String getFace() {
		return face == null ? "" : face;
	}

	public String getHosted() {
		return hosted == null ? "" : hosted;
	}

	public double getHostedAmount() {
		return hostedAmount;
	}

	public String getLeftTime() {
		return leftTime == null ? "" : leftTime;
	}

	public String getNickName() {
		return nickName == null ? "" : nickName;
	}

	public int getSpecialType() {
		return specialType;
	}

	public String getState() {
		return state == null ? "" : state;
	}

	public int getTaskDetailMode() {
		return taskDetailMode;
	}

	public long getTaskId() {
		return taskId;
	}

	public int getTaskType() {
		return taskType;
	}

	public String getTel() {
		return tel == null ? "" : tel;
	}

	public String getTitle() {
		return title == null ? "" : title;
	}

	public long getUserId() {
		return userId;
	}

	public int getWorksNum() {
		return worksNum;
	}

	public void setAmount(double amount) {
		this.amount = amount;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public void setFace(String face) {
		this.face = face;
	}

	public void setHosted(String hosted) {
		this.hosted = hosted;
	}

	public void setHostedAmount(double hostedAmount) {
		this.hostedAmount = hostedAmount;
	}

	public void setLeftTime(String leftTime) {
		this.leftTime = leftTime;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public void setSpecialType(int specialType) {
		this.specialType = specialType;
	}

	public void setState(String state) {
		this.state = state;
	}

	public void setTaskDetailMode(int taskDetailMode) {
		this.taskDetailMode = taskDetailMode;
	}

	public void setTaskId(long taskId) {
		this.taskId = taskId;
	}

	public void setTaskType(int taskType) {
		this.taskType = taskType;
	}

	public void setTel(String tel) {
		this.tel = tel;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setUserId(long userId) {
		this.userId = userId;
	}

	public void setWorksNum(int worksNum) {
		this.worksNum = worksNum;
	}
	
	

}
