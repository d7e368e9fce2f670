package com.alvatia.model.order;

import com.alvatia.model.base.BaseRequest;

public class RefuseRefundRequest extends BaseRequest {
	private long taskId;
	private String refuseContent;

	public void setTaskId(long taskId) {
		this.taskId = taskId;
	}

	public void setRefuseContent(String refuseContent) {
		this.refuseContent = refuseContent;
	}
}
