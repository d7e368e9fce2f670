/*
 * Request carrying a task id and a special_type code, the same pair AcceptBidPayFreeRequest holds
 * but without its free flag; neither is validated.
 */
package com.alvatia.model.draft;

import com.alvatia.model.base.BaseRequest;

public class AcceptBidRequest extends BaseRequest {
	private long taskId;
	private int special_type;
	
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
}
