/*
 * Request with a single work id, which is 0 until setWorkId is called.
 */
package com.alvatia.model.order;

import com.alvatia.model.base.BaseRequest;

/**
 * 获取案例列表
 */
public class GetUserCaseBindListRequest extends BaseRequest {

	private long workId;

	public long getWorkId() {
		return workId;
	}

	public void setWorkId(long workId) {
		this.workId = workId;
	}

}
