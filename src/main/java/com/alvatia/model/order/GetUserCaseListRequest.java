package com.alvatia.model.order;

import com.alvatia.model.base.BaseRequest;

public class GetUserCaseListRequest extends BaseRequest {
	private int page;
	private long workId;

	public void setPage(int page) {
		this.page = page;
	}

	public void setWorkId(long workId) {
		this.workId = workId;
	}
}
