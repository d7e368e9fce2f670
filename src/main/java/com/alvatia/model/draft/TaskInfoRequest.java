/*
 * Task detail request bean with a token, a task id, a field selector string and an isHire flag
 * that defaults to false.
 */
package com.alvatia.model.draft;

import com.alvatia.model.base.BaseRequest;

/**
 * 获取任务详情
 * 
 */
public class TaskInfoRequest extends BaseRequest {
	private String token;
	private String task_id;
	private String field;
	private boolean isHire;

	public String getField() {
		return field;
	}

	public String getTask_id() {
		return task_id;
	}

	public String getToken() {
		return token;
	}

	/**
	 * The isHire and setHire names make JavaBeans introspection expose this as a boolean property
	 * named hire.
	 */
	public boolean isHire() {
		return isHire;
	}

	public void setField(String field) {
		this.field = field;
	}

	public void setHire(boolean isHire) {
		this.isHire = isHire;
	}

	public void setTask_id(String task_id) {
		this.task_id = task_id;
	}

	public void setToken(String token) {
		this.token = token;
	}

}
