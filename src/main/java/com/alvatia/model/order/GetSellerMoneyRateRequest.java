/*
 * Request carrying an int mode and a long task id. Both default to 0 if the caller never sets
 * them.
 */
package com.alvatia.model.order;

import com.alvatia.model.base.BaseRequest;

public class GetSellerMoneyRateRequest extends BaseRequest {
	private int mode;
	private long taskId;

	public int getMode() {
		return mode;
	}

	public void setMode(int mode) {
		this.mode = mode;
	}

	public long getTaskId() {
		return taskId;
	}

	public void setTaskId(long taskId) {
		this.taskId = taskId;
	}
}
