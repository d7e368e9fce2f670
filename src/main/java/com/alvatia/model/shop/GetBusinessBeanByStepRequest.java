/*
 * Carries a task string and an int type, each through its own getter and setter.
 */
package com.alvatia.model.shop;

import com.alvatia.model.base.BaseRequest;

public class GetBusinessBeanByStepRequest extends BaseRequest {
	private String task;
	/**
	 * The type stays 0 when its setter is never called.
	 */
	private int type;

	public String getTask() {
		return task;
	}

	public void setTask(String task) {
		this.task = task;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}
}
