/*
 * Request holder for accepting a bid: a long task id, an int special_type and a token.
 */
package com.alvatia.witkey.model.task;

import com.alvatia.net.BaseRequest;

public class AcceptBidRequest extends BaseRequest {

	/**
	 * taskId and special_type are primitives, so each reads 0 when never set, while token reads
	 * null.
	 */
	private long taskId;
	private int special_type;
	private String token;

	public int getSpecial_type() {
		return special_type;
	}

	public long getTaskId() {
		return taskId;
	}

	public String getToken() {
		return token;
	}

	public void setSpecial_type(int special_type) {
		this.special_type = special_type;
	}

	public void setTaskId(long taskId) {
		this.taskId = taskId;
	}

	public void setToken(String token) {
		this.token = token;
	}
}
