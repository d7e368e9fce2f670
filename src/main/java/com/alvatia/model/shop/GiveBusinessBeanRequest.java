/*
 * Carries a type, a task and a number, with the number held as a String and never parsed.
 */
package com.alvatia.model.shop;

import com.alvatia.model.base.BaseRequest;

public class GiveBusinessBeanRequest extends BaseRequest {
	private int type;
	private String task;
	/**
	 * The number stays null until set and is passed on exactly as given.
	 */
	private String number;

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getTask() {
		return task;
	}

	public void setTask(String task) {
		this.task = task;
	}

	public String getNumber() {
		return number;
	}

	public void setNumber(String number) {
		this.number = number;
	}
}
