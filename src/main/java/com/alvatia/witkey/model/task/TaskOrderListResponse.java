/*
 * Response wrapper whose data field holds one TaskOrder, null until set.
 */
package com.alvatia.witkey.model.task;

import com.alvatia.net.BaseResponse;

public class TaskOrderListResponse extends BaseResponse {

	TaskOrder data;

	public TaskOrder getData() {
		return data;
	}

	public void setData(TaskOrder data) {
		this.data = data;
	}

}
