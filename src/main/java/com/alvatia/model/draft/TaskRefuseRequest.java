/*
 * Refuse-hire request bean carrying a token, a task id and a content text, all null until set.
 */
package com.alvatia.model.draft;

import com.alvatia.model.base.BaseRequest;

/**
 * 拒绝雇佣
 * 
 */
public class TaskRefuseRequest extends BaseRequest {
	private String token;
	private String task_id;
	private String content;

	public String getContent() {
		return content;
	}

	public String getTask_id() {
		return task_id;
	}

	public String getToken() {
		return token;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setTask_id(String task_id) {
		this.task_id = task_id;
	}

	public void setToken(String token) {
		this.token = token;
	}

}
