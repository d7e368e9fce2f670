/*
 * Carries a state and a price filter, plus paging that moves forward one page at a time.
 */
package com.alvatia.model.shop;

import com.alvatia.model.base.BaseRequest;

public class ShopListRequst extends BaseRequest {
	private int state;
	/**
	 * The price is a String, passed on as given.
	 */
	private String price;

	public int getState() {
		return state;
	}

	public void setState(int state) {
		this.state = state;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	/**
	 * Paging starts at page 1 with 10 items a page.
	 */
	private int page = 1;
	private int pageSize = 10;

	public int getPage() {
		return page;
	}

	/**
	 * The page size has no setter, so every request asks for 10 items.
	 */
	public int getPageSize() {
		return pageSize;
	}

	/**
	 * Moves to the following page, so the first call on a fresh request gives page 2.
	 */
	public void next() {
		page += 1;
	}

	/**
	 * Back to the first page, for a new query.
	 */
	public void reSet() {
		page = 1;
	}
}
