/*
 * Paged request for a push-task list that must be built with a token. type defaults to 0 and
 * isdisplay to null until their setters change them.
 */
package com.alvatia.witkey.model.task;

import com.alvatia.witkey.PagedRequest;

public class TaskPushListRequest extends PagedRequest {

	private String token = null;
	private int type = 0;
	private String isdisplay = null;

	public String getIsdisplay() {
		return isdisplay;
	}

	public String getToken() {
		return token;
	}

	public int getType() {
		return type;
	}

	public void setIsdisplay(String isdisplay) {
		this.isdisplay = isdisplay;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public void setType(int type) {
		this.type = type;
	}

	public TaskPushListRequest(String token) {
		// Runs PagedRequest's no-argument constructor before the token is stored.
		super();
		this.token = token;
	}

}
