/*
 * Carries a page number and a classification, both as ints.
 */
package com.alvatia.model.shop.coupon;

import com.alvatia.model.base.BaseRequest;

public class GetCouponListRequest extends BaseRequest {
	/**
	 * The page number stays 0 unless set, so a caller sets the page it wants.
	 */
	private int pageNo;
	private int classification;

	public int getPageNo() {
		return pageNo;
	}

	public void setPageNo(int pageNo) {
		this.pageNo = pageNo;
	}

	public int getClassification() {
		return classification;
	}

	public void setClassification(int classification) {
		this.classification = classification;
	}
}
