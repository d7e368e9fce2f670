/*
 * Accept-hire request bean carrying a token and a task id on top of the BaseRequest fields; both
 * are null until set.
 */
package com.alvatia.model.draft;

import com.alvatia.model.base.BaseRequest;

/**
 * 同意雇佣
 * 
 */
public class TaskAcceptRequest extends BaseRequest {
	private String token;
	private String task_id;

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
