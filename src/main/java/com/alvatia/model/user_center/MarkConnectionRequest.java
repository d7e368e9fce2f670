/*
 * Request identifying a single task by its long id, which stays 0 until set.
 */
package com.alvatia.model.user_center;

import com.alvatia.model.base.BaseRequest;

public class MarkConnectionRequest extends BaseRequest {
	private long taskId;

	public long getTaskId() {
		return taskId;
	}

	public void setTaskId(long taskId) {
		this.taskId = taskId;
	}
}
