/*
 * Request holder for resending a bid: a long task id, which reads 0 until set, and a token.
 */
package com.alvatia.witkey.model.task;

import com.alvatia.net.BaseRequest;

public class ReSendBidRequest extends BaseRequest {

	private long taskId;
	private String token;

	public long getTaskId() {
		return taskId;
	}

	public String getToken() {
		return token;
	}

	public void setTaskId(long taskId) {
		this.taskId = taskId;
	}

	public void setToken(String token) {
		this.token = token;
	}
}
