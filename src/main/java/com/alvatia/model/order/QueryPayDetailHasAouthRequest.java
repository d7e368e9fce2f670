/*
 * Request holding a long task id and an int mode, both 0 until set. Here taskId is a long, unlike
 * the string ids of the bid requests.
 */
package com.alvatia.model.order;

import com.alvatia.model.base.BaseRequest;

public class QueryPayDetailHasAouthRequest extends BaseRequest {
	private long taskId;
	private int mode;

	public long getTaskId() {
		return taskId;
	}

	public void setTaskId(long taskId) {
		this.taskId = taskId;
	}

	public int getMode() {
		return mode;
	}

	public void setMode(int mode) {
		this.mode = mode;
	}
}
