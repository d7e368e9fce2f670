package com.alvatia.model.order;

import com.alvatia.model.base.BaseRequest;

public class GetSellerMoneyRateRequest extends BaseRequest {
	private int mode;
	private long taskId;

	public void setMode(int mode) {
		this.mode = mode;
	}

	public void setTaskId(long taskId) {
		this.taskId = taskId;
	}
}
