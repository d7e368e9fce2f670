package com.alvatia.witkey.model.work;

import com.alvatia.net.BaseRequest;

/**
 * Request bean naming one work by its string id together with a token; both stay null until set.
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
