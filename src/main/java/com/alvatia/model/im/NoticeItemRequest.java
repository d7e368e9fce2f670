/*
 * Request extending BaseRequest with three int fields for a page, an open id and a letter type.
 */
package com.alvatia.model.im;

import com.alvatia.model.base.BaseRequest;

public class NoticeItemRequest extends BaseRequest {
	/**
	 * Unlike ImHistoryRequest, page has no initializer, so it is 0 until setPage is called.
	 */
	private int page;
	private int openId;
	private int letterType;

	public int getPage() {
		return page;
	}

	public void setPage(int page) {
		this.page = page;
	}

	public int getOpenId() {
		return openId;
	}

	public void setOpenId(int openId) {
		this.openId = openId;
	}

	public int getLetterType() {
		return letterType;
	}

	public void setLetterType(int letterType) {
		this.letterType = letterType;
	}
}
