/*
 * Paging request whose page starts at 0, unlike the requests here that start at 1, with 10 items a
 * page.
 */
package com.alvatia.model.screen;

import com.alvatia.model.base.BaseRequest;

/**
 * One page of the user's favourite tasks.
 */
public class JavaFavoritRequst extends BaseRequest {
	private int page = 0;
	private int size = 10;

	public int getPage() {
		return page;
	}

	public void setPage(int page) {
		this.page = page;
	}

	public int getSize() {
		return size;
	}

	public void setSize(int size) {
		this.size = size;
	}
}
