/*
 * Response that adds a list of Task rows as data to the BaseResponse fields.
 */
package com.alvatia.witkey.model.task;

import com.alvatia.net.BaseResponse;
import java.util.List;

/**
 * Tasks found by the intelligent task search.
 */
public class TaskListResponse extends BaseResponse {
	private List<Task> data;

	public List<Task> getData() {
		return data;
	}

	public void setData(List<Task> data) {
		this.data = data;
	}
}
