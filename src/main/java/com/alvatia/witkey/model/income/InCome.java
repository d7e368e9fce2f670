/*
 * Holds one income record as five String fields with plain getters and setters; the class does no
 * parsing or checking, so at_price and payymd stay text.
 */
package com.alvatia.witkey.model.income;

public class InCome {
	/**
	 * Kept as a String, not a number, so a caller must parse it before doing any arithmetic with
	 * it.
	 */
	private String at_price;
	private String payymd;
	private String task_id;
	private String title;
	private String type;
	
	
	public String getAt_price() {
		return at_price;
	}
	public String getPayymd() {
		return payymd;
	}
	public String getTask_id() {
		return task_id;
	}
	public String getTitle() {
		return title;
	}
	public String getType() {
		return type;
	}
	public void setAt_price(String at_price) {
		this.at_price = at_price;
	}
	public void setPayymd(String payymd) {
		this.payymd = payymd;
	}
	public void setTask_id(String task_id) {
		this.task_id = task_id;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public void setType(String type) {
		this.type = type;
	}
	
	
	
	
}
