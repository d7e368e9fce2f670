/*
 * Request model that adds one long taskId to the BaseRequest fields, the same shape as
 * GrabDirectOrderStatusRequest.
 */
package com.alvatia.model.grab;

import com.alvatia.model.base.BaseRequest;

public class GrabNoDirectOrderStatusRequest extends BaseRequest{

	long taskId;

	public long getTaskId() {
		return taskId;
	}

	public void setTaskId(long taskId) {
		this.taskId = taskId;
	}
}
