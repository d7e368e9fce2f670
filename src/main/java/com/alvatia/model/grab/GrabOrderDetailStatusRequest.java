/*
 * Request carrying a long taskId and an int isCurrent. isCurrent is a number rather than a boolean
 * and defaults to 0.
 */
package com.alvatia.model.grab;

import com.alvatia.model.base.BaseRequest;

public class GrabOrderDetailStatusRequest extends BaseRequest {
	private long taskId;
	private int isCurrent;

	public long getTaskId() {
		return taskId;
	}

	public void setTaskId(long taskId) {
		this.taskId = taskId;
	}

	public int getIsCurrent() {
		return isCurrent;
	}

	public void setIsCurrent(int isCurrent) {
		this.isCurrent = isCurrent;
	}
}
