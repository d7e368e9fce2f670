/*
 * Refusal request bean that adds an action id, a reason, a task id and a token to BaseRequest.
 */
package com.alvatia.model.draft;

import com.alvatia.model.base.BaseRequest;

/**
 * 拒绝请求参数
 * 
 */
public class RefuseRequst extends BaseRequest {
	private String actid;
	private String reason;
	private String task_id;
	private String token;

	public String getActId() {
		return actid;
	}

	public String getReason() {
		return reason;
	}

	public String getTaskId() {
		return task_id;
	}

	public String getToken() {
		return token;
	}

	/**
	 * Writes actid, the value that getActId returns.
	 */
	public void setAction(String actid) {
		this.actid = actid;
	}

	public void setReason(String reason) {
		this.reason = reason;
	}

	/**
	 * The accessors are named TaskId while the field is task_id, so property-based mapping sees
	 * taskId.
	 */
	public void setTaskId(String task_id) {
		this.task_id = task_id;
	}

	public void setToken(String token) {
		this.token = token;
	}

}
