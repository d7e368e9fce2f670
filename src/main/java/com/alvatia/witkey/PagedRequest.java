/*
 * Page state kept on the request itself: each next() adds the current limit to offset, giving 0,
 * 10, 20 with the default limit; changing limit midway shifts every later page.
 */
package com.alvatia.witkey;

import com.alvatia.net.BaseRequest;

/**
 * A list request that asks for one page: limit rows from offset; next() moves to the following page.
 */
public class PagedRequest extends BaseRequest {
	private int limit = 10;
	private int offset = 0;

	public int getLimit() {
		return limit;
	}

	public void setLimit(int limit) {
		this.limit = limit;
	}

	public int getOffset() {
		return offset;
	}

	public void setOffset(int offset) {
		this.offset = offset;
	}

	public void next() {
		offset += limit;
	}
}
