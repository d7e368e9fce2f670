package com.alvatia.model.shop.coupon;

import com.alvatia.model.base.BaseRequest;

public class UpdateCouponCountRequest extends BaseRequest {
	private long couponId;
	private int couponAmount;

	public void setCouponId(long couponId) {
		this.couponId = couponId;
	}

	public void setCouponAmount(int couponAmount) {
		this.couponAmount = couponAmount;
	}
}
