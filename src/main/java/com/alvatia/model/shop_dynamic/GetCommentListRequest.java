/*
 * Paged request for comments: a type code, a page number and the relevance id as a String, whereas
 * AddCommentRequest stores relevanceId as a long.
 */
package com.alvatia.model.shop_dynamic;

import com.alvatia.model.base.BaseRequest;

public class GetCommentListRequest extends BaseRequest {
	private int commentType;
	private int page;
	private String relevanceId;

	public int getCommentType() {
		return commentType;
	}

	public void setCommentType(int commentType) {
		this.commentType = commentType;
	}

	public int getPage() {
		return page;
	}

	public void setPage(int page) {
		this.page = page;
	}

	public String getRelevanceId() {
		return relevanceId;
	}

	public void setRelevanceId(String relevanceId) {
		this.relevanceId = relevanceId;
	}
}
