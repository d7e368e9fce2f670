/*
 * Request bean with a follow value string, a follow type and a task id; the numbers default to 0.
 */
package com.alvatia.model.order;

import com.alvatia.model.base.BaseRequest;

public class SubmitDirectRequest extends BaseRequest {
	private String followValues;
	private int followType;
	private long taskId;

	public String getFollowValues() {
		// Maps null to "" so callers never get null, while an empty string passes through
		// unchanged.
		return followValues == null ? "" : followValues;
	}

	public void setFollowValues(String followValues) {
		this.followValues = followValues;
	}

	public int getFollowType() {
		return followType;
	}

	public void setFollowType(int followType) {
		this.followType = followType;
	}

	public long getTaskId() {
		return taskId;
	}

	public void setTaskId(long taskId) {
		this.taskId = taskId;
	}
}
