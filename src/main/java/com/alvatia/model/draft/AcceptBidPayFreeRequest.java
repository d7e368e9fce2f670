/*
 * Request carrying a task id, a special_type code and a free flag on top of BaseRequest, with
 * plain accessors and no validation.
 */
package com.alvatia.model.draft;

import com.alvatia.model.base.BaseRequest;

public class AcceptBidPayFreeRequest extends BaseRequest {
	private long taskId;
	private int special_type;
	
	/**
	 * As a primitive boolean this reads false until setFree is called.
	 */
	private boolean free;
	
	public int getSpecial_type() {
		return special_type;
	}

	public void setSpecial_type(int special_type) {
		this.special_type = special_type;
	}

	public long getTaskId() {
		return taskId;
	}

	public void setTaskId(long taskId) {
		this.taskId = taskId;
	}

	public boolean isFree() {
		return free;
	}

	public void setFree(boolean free) {
		this.free = free;
	}

}
