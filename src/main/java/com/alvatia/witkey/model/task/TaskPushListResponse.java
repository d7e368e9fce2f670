/*
 * Wraps a single RecomandTaskObject in its data field, which stays null until setData is called.
 */
package com.alvatia.witkey.model.task;

import com.alvatia.net.BaseResponse;

/**
 * 任务推送 Response，推荐任务列表
 */
public class TaskPushListResponse extends BaseResponse {
	private RecomandTaskObject data;

	public RecomandTaskObject getData() {
		return data;
	}

	public void setData(RecomandTaskObject data) {
		this.data = data;
	}

}
