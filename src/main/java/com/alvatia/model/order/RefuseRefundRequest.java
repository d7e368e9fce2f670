/*
 * Request carrying a long task id and the refusal text. The refuseContent field stays null unless
 * set, and taskId defaults to 0.
 */
package com.alvatia.model.order;

import com.alvatia.model.base.BaseRequest;

public class RefuseRefundRequest extends BaseRequest {
	private long taskId;
	private String refuseContent;

	public long getTaskId() {
		return taskId;
	}

	public void setTaskId(long taskId) {
		this.taskId = taskId;
	}

	public String getRefuseContent() {
		return refuseContent;
	}

	public void setRefuseContent(String refuseContent) {
		this.refuseContent = refuseContent;
	}
}
