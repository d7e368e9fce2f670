/*
 * Request for viewing one task, which it identifies by an int taskId and a token.
 */
package com.alvatia.witkey.model.task;

import com.alvatia.net.BaseRequest;

/**
 * 查看任务 Request
 */
public class ViewTaskRequest extends BaseRequest {

	/**
	 * 任务ID
	 */
	private int taskId;
	/**
	 * 令牌
	 */
	private String token;

	/**
	 * The only constructor, so there is no no-arg form: both values must be given at creation, and
	 * the setters can replace them later.
	 */
	public ViewTaskRequest(int taskId, String token) {
		super();
		this.taskId = taskId;
		this.token = token;
	}

	public int getTaskId() {
		return taskId;
	}

	public String getToken() {
		return token;
	}

	public void setTaskId(int taskId) {
		this.taskId = taskId;
	}

	public void setToken(String token) {
		this.token = token;
	}
}
