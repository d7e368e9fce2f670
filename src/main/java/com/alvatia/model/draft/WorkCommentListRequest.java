/*
 * Paging request for the comments on one work; page starts at 1 and next() steps it forward.
 */
package com.alvatia.model.draft;

import com.alvatia.model.base.BaseRequest;

public class WorkCommentListRequest extends BaseRequest {
	private long worksId;
	private int page = 1;

	public long getWorksId() {
		return worksId;
	}

	public void setWorksId(long worksId) {
		this.worksId = worksId;
	}

	public int getPage() {
		return page;
	}

	public void setPage(int page) {
		this.page = page;
	}

	/**
	 * Moves on to the next page.
	 */
	public void next() {
		// There is no upper bound or reset here: after three next() calls page is 4, and only
		// setPage brings it back.
		page += 1;
	}
}
