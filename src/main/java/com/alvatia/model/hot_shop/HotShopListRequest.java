/*
 * Paging request holding only a page number that starts at 1.
 */
package com.alvatia.model.hot_shop;

import com.alvatia.model.base.BaseRequest;

public class HotShopListRequest extends BaseRequest {
	/**
	 * There is no next method here, so callers advance with setPage(getPage() + 1).
	 */
	private int page = 1;

	public int getPage() {
		return page;
	}

	public void setPage(int page) {
		this.page = page;
	}

	/**
	 * Back to the first page, for a new query.
	 */
	public void reSet() {
		page = 1;
	}
}
