package com.alvatia.model.shop_dynamic;

import com.alvatia.model.base.BaseRequest;

public class UserMsgNoticeRequest extends BaseRequest {
	private int pageNum;
	private int pageSize;

	public void setPageNum(int pageNum) {
		this.pageNum = pageNum;
	}

	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}
}
