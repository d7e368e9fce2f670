/*
 * Paged request with pageNum and pageSize integers, both 0 until set; it uses pageNum where
 * GetCommentListRequest uses page.
 */
package com.alvatia.model.shop_dynamic;

import com.alvatia.model.base.BaseRequest;

public class UserMsgNoticeRequest extends BaseRequest {
	private int pageNum;
	private int pageSize;

	public int getPageNum() {
		return pageNum;
	}

	public void setPageNum(int pageNum) {
		this.pageNum = pageNum;
	}

	public int getPageSize() {
		return pageSize;
	}

	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}
}
