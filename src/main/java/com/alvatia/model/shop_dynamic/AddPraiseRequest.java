/*
 * Holds the three parameters of a praise request on top of BaseRequest; fields are set and read
 * back unchanged, with no checking of the codes.
 */
package com.alvatia.model.shop_dynamic;

import com.alvatia.model.base.BaseRequest;

/**
 * 点赞的请求参数
 */
public class AddPraiseRequest extends BaseRequest {

	/**
	 * 相关id
	 */
	private long relevanceId;
	/**
	 * 点赞类型
	 */
	private int praiseType;
	/**
	 * 指示增加或取消点赞
	 */
	private int operType;

	/**
	 * The relevance id is a long, so it can hold ids beyond the int range.
	 */
	public long getRelevanceId() {
		return relevanceId;
	}

	public void setRelevanceId(long relevanceId) {
		this.relevanceId = relevanceId;
	}

	public int getPraiseType() {
		return praiseType;
	}

	public void setPraiseType(int praiseType) {
		this.praiseType = praiseType;
	}

	public int getOperType() {
		return operType;
	}

	public void setOperType(int operType) {
		this.operType = operType;
	}
}
