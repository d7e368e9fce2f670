/*
 * Request bean asking for one work item by work_id, with a token; both are plain strings and start
 * null.
 */
package com.alvatia.model.draft;

import com.alvatia.model.base.BaseRequest;

/**
 * 工作内容
 * 
 */
public class WorkRequest extends BaseRequest {
	private String token;
	private String work_id;

	public String getToken() {
		return token;
	}

	public String getWork_id() {
		return work_id;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public void setWork_id(String work_id) {
		this.work_id = work_id;
	}

}
