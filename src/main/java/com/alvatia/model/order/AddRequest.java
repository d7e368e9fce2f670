/*
 * Request extending BaseRequest that pairs record text with a long task id, both stored as given.
 */
package com.alvatia.model.order;

import com.alvatia.model.base.BaseRequest;

public class AddRequest extends BaseRequest {
	private String record;
	private long taskId;

	public String getRecord() {
		return record;
	}

	public void setRecord(String record) {
		this.record = record;
	}

	public long getTaskId() {
		return taskId;
	}

	public void setTaskId(long taskId) {
		this.taskId = taskId;
	}
}
