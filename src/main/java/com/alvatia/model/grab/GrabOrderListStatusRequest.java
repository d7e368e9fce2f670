/*
 * Request extending BaseRequest that holds task ids, work ids and a token, each as a single
 * String. The accessor names capitalize Ids, as in getTaskIds, while the fields are named taskids
 * and workids.
 */
package com.alvatia.model.grab;

import com.alvatia.model.base.BaseRequest;

public class GrabOrderListStatusRequest extends BaseRequest {
	String taskids;
	String token;
	String workids;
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
