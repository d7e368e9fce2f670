package com.alvatia.model.shop;

import com.alvatia.model.base.BaseRequest;

public class GetBusinessBeanByStepRequest extends BaseRequest {
	private String task;
	private int type;

	public void setTask(String task) {
		this.task = task;
	}

	public void setType(int type) {
		this.type = type;
	}
}
