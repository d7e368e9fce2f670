/*
 * Request model carrying a task id, an isCurrent int and a token. taskId and isCurrent are
 * primitives that default to 0 until set.
 */
package com.alvatia.witkey.model.graborder;

import com.alvatia.net.BaseRequest;

public class GrabOrderDetailStatusRequest extends BaseRequest{
	long taskId;
	int isCurrent;
	String token;
	public int getIsCurrent() {
		return isCurrent;
	}
	public long getTaskId() {
		return taskId;
	}
	public String getToken() {
		return token;
	}
	public void setIsCurrent(int isCurrent) {
		this.isCurrent = isCurrent;
	}
	public void setTaskId(long taskId) {
		this.taskId = taskId;
	}
	public void setToken(String token) {
		this.token = token;
	}
}
