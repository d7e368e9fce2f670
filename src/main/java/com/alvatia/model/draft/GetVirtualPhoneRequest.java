/*
 * Request pairing a long taskId with a long customerId; either one left unset is sent as 0, and no
 * check ties the two.
 */
package com.alvatia.model.draft;

import com.alvatia.model.base.BaseRequest;

public class GetVirtualPhoneRequest extends BaseRequest {
	private long taskId;
	private long customerId;

	public long getTaskId() {
		return taskId;
	}

	public void setTaskId(long taskId) {
		this.taskId = taskId;
	}

	public long getCustomerId() {
		return customerId;
	}

	public void setCustomerId(long customerId) {
		this.customerId = customerId;
	}
}
