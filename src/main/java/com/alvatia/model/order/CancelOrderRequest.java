/*
 * Request extending BaseRequest with one long task id that reads 0 until set.
 */
package com.alvatia.model.order;

import com.alvatia.model.base.BaseRequest;

public class CancelOrderRequest extends BaseRequest {
	private long taskId;

	public long getTaskId() {
		return taskId;
	}

	public void setTaskId(long taskId) {
		this.taskId = taskId;
	}
}
