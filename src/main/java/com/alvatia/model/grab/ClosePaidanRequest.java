/*
 * Request holding a long taskId and a long orderId, each 0 if unset; nothing here checks that the
 * order belongs to the task.
 */
package com.alvatia.model.grab;

import com.alvatia.model.base.BaseRequest;

public class ClosePaidanRequest extends BaseRequest {
	private long taskId;
	private long orderId;

	public long getTaskId() {
		return taskId;
	}

	public void setTaskId(long taskId) {
		this.taskId = taskId;
	}

	public long getOrderId() {
		return orderId;
	}

	public void setOrderId(long orderId) {
		this.orderId = orderId;
	}
}
