/*
 * Paging parameters for an article's comment list: which article, which page and how many comments
 * per page.
 */
package com.alvatia.plugin.school.model;

import com.alvatia.model.base.BaseRequest;

public class ServiceCommentRequest extends BaseRequest{
	long articleId;
	int pageNum;
	/**
	 * A page holds ten comments unless set otherwise; pageNum is 0 when never set.
	 */
	int pageSize = 10;
	public long getArticleId() {
		return articleId;
	}
	public int getPageNum() {
		return pageNum;
	}
	public int getPageSize() {
		return pageSize;
	}
	public void setArticleId(long articleId) {
		this.articleId = articleId;
	}
	public void setPageNum(int pageNum) {
		this.pageNum = pageNum;
	}
	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}
	
}
