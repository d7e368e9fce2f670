/*
 * Request bean pairing a works id and a task id with a token.
 */
package com.alvatia.witkey.model.user;

import com.alvatia.net.BaseRequest;

public class MarkConnectionRequest extends BaseRequest {
	/**
	 * Both ids are primitive longs, so a request whose ids are never set holds 0 for each rather
	 * than null.
	 */
	private long worksId;
	private long taskId;
	private String token;
	public long getTaskId() {
		return taskId;
	}
	public String getToken() {
		return token;
	}
	public long getWorksId() {
		return worksId;
	}
	public void setTaskId(long taskId) {
		this.taskId = taskId;
	}
	public void setToken(String token) {
		this.token = token;
	}
	public void setWorksId(long worksId) {
		this.worksId = worksId;
	}
	
	
}
