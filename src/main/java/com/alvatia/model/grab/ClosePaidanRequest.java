package com.alvatia.model.grab;

import com.alvatia.model.base.BaseRequest;

public class ClosePaidanRequest extends BaseRequest {
	private long taskId;
	private long orderId;

	public void setTaskId(long taskId) {
		this.taskId = taskId;
	}

	public void setOrderId(long orderId) {
		this.orderId = orderId;
	}
}
