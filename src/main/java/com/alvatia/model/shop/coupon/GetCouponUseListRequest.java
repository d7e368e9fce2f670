/*
 * Carries a paged query for one coupon: its long id, an int order type and a page number.
 */
package com.alvatia.model.shop.coupon;

import com.alvatia.model.base.BaseRequest;

public class GetCouponUseListRequest extends BaseRequest {
	private long couponId;
	/**
	 * The order type and page number are ints that default to 0.
	 */
	private int orderType;
	private int pageNo;

	public long getCouponId() {
		return couponId;
	}

	public void setCouponId(long couponId) {
		this.couponId = couponId;
	}

	public int getOrderType() {
		return orderType;
	}

	public void setOrderType(int orderType) {
		this.orderType = orderType;
	}

	public int getPageNo() {
		return pageNo;
	}

	public void setPageNo(int pageNo) {
		this.pageNo = pageNo;
	}
}
