/*
 * Request for a page of cases tied to a long work id. Unlike the other paged requests here, page
 * has no default and starts at 0.
 */
package com.alvatia.model.order;

import com.alvatia.model.base.BaseRequest;

public class GetUserCaseListRequest extends BaseRequest {
	private int page;
	private long workId;

	public int getPage() {
		return page;
	}

	public void setPage(int page) {
		this.page = page;
	}

	public long getWorkId() {
		return workId;
	}

	public void setWorkId(long workId) {
		this.workId = workId;
	}
}
