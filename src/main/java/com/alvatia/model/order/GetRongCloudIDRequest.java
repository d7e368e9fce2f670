/*
 * Request carrying a task id and a target user id, both set through the constructor as long
 * values.
 */
package com.alvatia.model.order;

import com.alvatia.model.base.BaseRequest;

public class GetRongCloudIDRequest extends BaseRequest {
	private long taskId;
	private long toUserId;

	public GetRongCloudIDRequest(long taskId, long toUserId) {
		this.taskId = taskId;
		this.toUserId = toUserId;
	}

	public long getTaskId() {
		return taskId;
	}

	/**
	 * Takes an int that widens to the long field, so ids beyond int range can only come in through
	 * the constructor.
	 */
	public void setTaskId(int taskId) {
		this.taskId = taskId;
	}

	public long getToUserId() {
		return toUserId;
	}

	public void setToUserId(int toUserId) {
		this.toUserId = toUserId;
	}
}
