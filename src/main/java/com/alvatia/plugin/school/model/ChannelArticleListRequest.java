/*
 * Request parameters for one page of a channel's article list, used by
 * PopServiceController.getChannelArticleList.
 */
package com.alvatia.plugin.school.model;

import com.alvatia.model.base.BaseRequest;

public class ChannelArticleListRequest extends BaseRequest {
	private int pageNum;
	/**
	 * A page holds ten items unless a caller sets another size; pageNum is 0 when never set.
	 */
	private int pageSize = 10;
	private String categoryId;
	public String getCategoryId() {
		return categoryId;
	}
	public int getPageNum() {
		return pageNum;
	}
	public int getPageSize() {
		return pageSize;
	}
	public void setCategoryId(String categoryId) {
		this.categoryId = categoryId;
	}
	public void setPageNum(int pageNum) {
		this.pageNum = pageNum;
	}
	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}
	
	
}
