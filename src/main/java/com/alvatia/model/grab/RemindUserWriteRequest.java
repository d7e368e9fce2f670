/*
 * Request adding one long taskId to BaseRequest, which is sent as 0 if unset.
 */
package com.alvatia.model.grab;

import com.alvatia.model.base.BaseRequest;

public class RemindUserWriteRequest extends BaseRequest {
	private long taskId;

	public long getTaskId() {
		return taskId;
	}

	public void setTaskId(long taskId) {
		this.taskId = taskId;
	}
}
