/*
 * Paged request with no setters, so the only way to change the page is next(), which raises it by
 * one per call.
 */
package com.alvatia.model.paymentdetails;

import com.alvatia.model.base.BaseRequest;

public class GetMoneyListRequest extends BaseRequest {
	/**
	 * Paging starts at page 1 with 10 items a page.
	 */
	private int page = 1;
	private int pageSize = 10;

	public int getPage() {
		return page;
	}

	public int getPageSize() {
		return pageSize;
	}

	public void next() {
		page += 1;
	}
}
