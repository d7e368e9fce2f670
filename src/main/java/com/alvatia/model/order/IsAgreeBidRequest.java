/*
 * Request carrying one task id, held as a string rather than a long.
 */
package com.alvatia.model.order;

import com.alvatia.model.base.BaseRequest;

public class IsAgreeBidRequest extends BaseRequest {
	private String taskId;

	public String getTaskId() {
		return taskId;
	}

	public void setTaskId(String taskId) {
		this.taskId = taskId;
	}
}
