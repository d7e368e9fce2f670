package com.alvatia.model.im;

import com.alvatia.model.base.BaseRequest;

public class QuickReplyRequest extends BaseRequest {
	private int pageNum;

	public int getPageNum() {
		return pageNum;
	}

	public void setPageNum(int pageNum) {
		this.pageNum = pageNum;
	}
}
