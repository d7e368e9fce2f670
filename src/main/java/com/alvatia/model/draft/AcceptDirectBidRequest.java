/*
 * Request carrying one long taskId, which can be set from a number or from its text form.
 */
package com.alvatia.model.draft;

import com.alvatia.model.base.BaseRequest;

public class AcceptDirectBidRequest extends BaseRequest {
	private long taskId;

	public long getTaskId() {
		return taskId;
	}

	public void setTaskId(long taskId) {
		this.taskId = taskId;
	}

	/**
	 * Parsing "42" stores 42, while null or non-numeric text throws NumberFormatException and
	 * keeps the old taskId.
	 */
	public void setTaskId(String taskId) {
		this.taskId = Long.parseLong(taskId);
	}
}
