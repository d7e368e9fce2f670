/*
 * Request holder for refusing a bid: a reason, a long task id that reads 0 until set, and a token.
 */
package com.alvatia.witkey.model.task;

import com.alvatia.net.BaseRequest;

public class RefuseBidRequest extends BaseRequest {
	private String reason;
	private long taskId;
	private String token;

	public String getReason() {
		return reason;
	}

	public long getTaskId() {
		return taskId;
	}

	public String getToken() {
		return token;
	}

	public void setReason(String reason) {
		this.reason = reason;
	}

	public void setTaskId(long taskId) {
		this.taskId = taskId;
	}

	public void setToken(String token) {
		this.token = token;
	}
}
