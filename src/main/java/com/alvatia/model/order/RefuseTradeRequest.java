package com.alvatia.model.order;

import com.alvatia.model.base.BaseRequest;

public class RefuseTradeRequest extends BaseRequest {
	private long taskId;
	private String reason;

	public void setTaskId(long taskId) {
		this.taskId = taskId;
	}

	public void setReason(String reason) {
		this.reason = reason;
	}
}
