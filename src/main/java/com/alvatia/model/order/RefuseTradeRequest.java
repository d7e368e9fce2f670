/*
 * Request carrying a long task id and a free-text reason. The reason stays null until setReason is
 * called.
 */
package com.alvatia.model.order;

import com.alvatia.model.base.BaseRequest;

public class RefuseTradeRequest extends BaseRequest {
	private long taskId;
	private String reason;

	public long getTaskId() {
		return taskId;
	}

	public void setTaskId(long taskId) {
		this.taskId = taskId;
	}

	public String getReason() {
		return reason;
	}

	public void setReason(String reason) {
		this.reason = reason;
	}
}
