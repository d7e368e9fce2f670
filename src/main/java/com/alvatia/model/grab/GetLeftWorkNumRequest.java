/*
 * Request combining a long taskId with int hallId and type values. All three default to 0, so a
 * caller must set each one the receiver reads.
 */
package com.alvatia.model.grab;

import com.alvatia.model.base.BaseRequest;

public class GetLeftWorkNumRequest extends BaseRequest {
	private long taskId;
	private int hallId;
	private int type;

	public long getTaskId() {
		return taskId;
	}

	public void setTaskId(long taskId) {
		this.taskId = taskId;
	}

	public int getHallId() {
		return hallId;
	}

	public void setHallId(int hallId) {
		this.hallId = hallId;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}
}
