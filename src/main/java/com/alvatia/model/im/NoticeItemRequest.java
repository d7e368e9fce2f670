package com.alvatia.model.im;

import com.alvatia.model.base.BaseRequest;

public class NoticeItemRequest extends BaseRequest {
	private int page;
	private int openId;
	private int letterType;

	public void setPage(int page) {
		this.page = page;
	}

	public void setOpenId(int openId) {
		this.openId = openId;
	}

	public void setLetterType(int letterType) {
		this.letterType = letterType;
	}
}
