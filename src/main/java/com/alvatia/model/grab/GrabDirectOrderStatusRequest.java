/*
 * Request model that adds a single long taskId to the BaseRequest fields.
 */
package com.alvatia.model.grab;

import com.alvatia.model.base.BaseRequest;

public class GrabDirectOrderStatusRequest extends BaseRequest {
	long taskId;

	public long getTaskId() {
		return taskId;
	}

	public void setTaskId(long taskId) {
		this.taskId = taskId;
	}

	
	
}
