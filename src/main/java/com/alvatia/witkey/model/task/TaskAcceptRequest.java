/*
 * Holds the task ID and token for accepting a task as two String fields filled through setters;
 * there is no constructor or check, so both stay null until set.
 */
package com.alvatia.witkey.model.task;

import com.alvatia.net.BaseRequest;

/**
 * 接受任务 Request
 */
public class TaskAcceptRequest extends BaseRequest {
	/**
	 * 任务ID
	 */
	private String task_id;
	/**
	 * 令牌
	 */
	private String token;

	public String getTask_id() {
		return task_id;
	}

	public String getToken() {
		return token;
	}

	public void setTask_id(String task_id) {
		this.task_id = task_id;
	}

	public void setToken(String token) {
		this.token = token;
	}

}
