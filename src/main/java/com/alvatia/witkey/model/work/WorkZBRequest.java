/*
 * Request carrying a task id, a work id and a token as strings. All three start null and no
 * constructor takes them, so callers must fill them through the setters.
 */
package com.alvatia.witkey.model.work;

import com.alvatia.net.BaseRequest;

public class WorkZBRequest extends BaseRequest {

	private String task_id = null;
	private String work_id = null;
	private String token = null;

	public String getTask_id() {
		return task_id;
	}

	public String getToken() {
		return token;
	}

	public String getWork_id() {
		return work_id;
	}

	public void setTask_id(String task_id) {
		this.task_id = task_id;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public void setWork_id(String work_id) {
		this.work_id = work_id;
	}

}
