/*
 * Holds the filters and paging for a contribution list request: a string mode, int bidstate and
 * signstate, plus size and page. Callers can fetch successive pages from the same object by
 * calling next() between fetches.
 */
package com.alvatia.model.order;

import com.alvatia.model.base.BaseRequest;

public class ContributionRequest extends BaseRequest {
	private String mode;
	private int bidstate;
	private int signstate;
	/**
	 * The defaults give 10 items a page, starting at page 1. One call to next() on a fresh object
	 * moves page to 2.
	 */
	private int size = 10;
	private int page = 1;

	public String getMode() {
		return mode;
	}

	public void setMode(String mode) {
		this.mode = mode;
	}

	public int getBidstate() {
		return bidstate;
	}

	public void setBidstate(int bidstate) {
		this.bidstate = bidstate;
	}

	public int getSignstate() {
		return signstate;
	}

	public void setSignstate(int signstate) {
		this.signstate = signstate;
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
