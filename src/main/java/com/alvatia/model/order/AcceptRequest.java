/*
 * Request extending BaseRequest with a task id held as a string.
 */
package com.alvatia.model.order;

import com.alvatia.model.base.BaseRequest;

public class AcceptRequest extends BaseRequest {
	private String taskId;

	public String getTaskId() {
		return taskId;
	}

	public void setTaskId(String taskId) {
		this.taskId = taskId;
	}
}
