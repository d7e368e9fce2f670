package com.alvatia.model.order;

import com.alvatia.model.base.BaseRequest;

public class QueryPayDetailHasAouthRequest extends BaseRequest {
	private long taskId;
	private int mode;

	public void setTaskId(long taskId) {
		this.taskId = taskId;
	}

	public void setMode(int mode) {
		this.mode = mode;
	}
}
