/*
 * Holds one joined-task row. Ids, names, amount, title, date, address and state descriptions are
 * all text, plus one nested OrderStr. Flag-like values such as is_pai and isgoldtask are Strings,
 * so callers compare text rather than booleans.
 */
package com.alvatia.witkey.model.myjoin;

import java.io.Serializable;

/**
 * One task the user joined, with its state texts.
 */
public class MyJoinStream implements Serializable {
	/**
	 * Text here, while TaskListRequest and the other task requests hold pai as a boolean.
	 */
	private String is_pai;
	private String user_id;
	private String nickname;
	private String type;
	private String amount;
	private String title;
	/**
	 * The only nested object; getOrderstr returns the stored instance, which is null if it was
	 * never set.
	 */
	private OrderStr orderstr;
	private String datestr;
	private String address;
	private String orderdesc;
	private String isgoldtask;
	/**
	 * A count kept as a String; parse it before doing arithmetic.
	 */
	private String comment_num;

	public String getIs_pai() {
		return is_pai;
	}

	public void setIs_pai(String is_pai) {
		this.is_pai = is_pai;
	}

	public String getUser_id() {
		return user_id;
	}

	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getAmount() {
		return amount;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public OrderStr getOrderstr() {
		return orderstr;
	}

	public void setOrderstr(OrderStr orderstr) {
		this.orderstr = orderstr;
	}

	public String getDatestr() {
		return datestr;
	}

	public void setDatestr(String datestr) {
		this.datestr = datestr;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getOrderdesc() {
		return orderdesc;
	}

	public void setOrderdesc(String orderdesc) {
		this.orderdesc = orderdesc;
	}

	public String getIsgoldtask() {
		return isgoldtask;
	}

	public void setIsgoldtask(String isgoldtask) {
		this.isgoldtask = isgoldtask;
	}

	public String getComment_num() {
		return comment_num;
	}

	public void setComment_num(String comment_num) {
		this.comment_num = comment_num;
	}
}
