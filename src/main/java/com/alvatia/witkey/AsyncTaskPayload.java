/*
 * Travels from a task's execute call through the background step to the result step. taskType and
 * data are fixed at construction, while response stays null until the background work sets it.
 */
package com.alvatia.witkey;

import com.alvatia.net.BaseResponse;

/**
 * What a controller task carries: its action code, the request objects, and the response set by the task.
 */
public class AsyncTaskPayload {
	private int taskType;
	private Object[] data;
	private BaseResponse response;

	public AsyncTaskPayload(int taskType, Object[] data) {
		this.taskType = taskType;
		this.data = data;
	}

	public int getTaskType() {
		return taskType;
	}

	public Object[] getData() {
		return data;
	}

	public BaseResponse getResponse() {
		return response;
	}

	public void setResponse(BaseResponse response) {
		this.response = response;
	}
}
