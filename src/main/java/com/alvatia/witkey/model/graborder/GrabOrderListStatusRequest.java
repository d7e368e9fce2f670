/*
 * Request model holding a token and the taskids and workids values, each typed as a single String
 * rather than a collection.
 */
package com.alvatia.witkey.model.graborder;

import com.alvatia.net.BaseRequest;

public class GrabOrderListStatusRequest extends BaseRequest {

	String token;
	String taskids;
	String workids;

	/**
	 * Accessors use TaskIds and WorkIds casing for the lowercase fields.
	 */
	public String getTaskIds() {
		return taskids;
	}

	public String getToken() {
		return token;
	}

	public String getWorkIds() {
		return workids;
	}

	public void setTaskIds(String taskids) {
		this.taskids = taskids;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public void setWorkIds(String workids) {
		this.workids = workids;
	}
}
