/*
 * Request holder for refusing a task: an action code, a refusal reason, the task id and a token,
 * each null until its setter runs.
 */
package com.alvatia.witkey.model.paidan;

import com.alvatia.net.BaseRequest;

public class RefuseRequst extends BaseRequest {

	private String actid; // 操作
	private String reason; // 拒单理由
	private String task_id; // 任务uid
	private String token;
	
	/**
	 * getActId reads the same actid field that setAction writes.
	 */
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

	public void setAction(String actid) {
		this.actid = actid;
	}

	public void setReason(String reason) {
		this.reason = reason;
	}

	public void setTaskId(String taskId) {
		task_id = taskId;

	}
	
	public void setToken(String token) {
		this.token = token;
	}
}
