/*
 * Holds one hired-task row as seven text fields: two user ids, the brand name, the title, the
 * amount and two ready-made description strings.
 */
package com.alvatia.witkey.model.myhire;

import java.io.Serializable;

/**
 * One task the user was hired for.
 */
public class MyHireStream implements Serializable {
	private String user_id;
	private String brandname;
	private String to_user_id;
	private String title;
	/**
	 * The amount is text, so sums or comparisons need parsing.
	 */
	private String amount;
	private String datedes;
	/**
	 * datedes and orderdes are text to show as received; no date or state is parsed here.
	 */
	private String orderdes;

	public String getUser_id() {
		return user_id;
	}

	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}

	public String getBrandname() {
		return brandname;
	}

	public void setBrandname(String brandname) {
		this.brandname = brandname;
	}

	public String getTo_user_id() {
		return to_user_id;
	}

	public void setTo_user_id(String to_user_id) {
		this.to_user_id = to_user_id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getAmount() {
		return amount;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public String getDatedes() {
		return datedes;
	}

	public void setDatedes(String datedes) {
		this.datedes = datedes;
	}

	public String getOrderdes() {
		return orderdes;
	}

	public void setOrderdes(String orderdes) {
		this.orderdes = orderdes;
	}
}
