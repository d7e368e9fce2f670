/*
 * Paged request with isemploy and stype filters. Page and size start at 1 and 10, and next()
 * raises page by one between fetches.
 */
package com.alvatia.model.order;

import com.alvatia.model.base.BaseRequest;

public class HireServiceRequest extends BaseRequest {
	private int isemploy;
	private int stype;
	/**
	 * After two next() calls on a fresh request, page is 3 while size stays 10.
	 */
	private int size = 10;
	private int page = 1;

	public int getIsemploy() {
		return isemploy;
	}

	public void setIsemploy(int isemploy) {
		this.isemploy = isemploy;
	}

	public int getStype() {
		return stype;
	}

	public void setStype(int stype) {
		this.stype = stype;
	}

	public int getSize() {
		return size;
	}

	public void setSize(int size) {
		this.size = size;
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
		page += 1;
	}
}
