/*
 * Request pairing a coupon id with a new integer coupon amount; both fields are primitives, so an
 * unset one stays 0 rather than null.
 */
package com.alvatia.model.shop.coupon;

import com.alvatia.model.base.BaseRequest;

public class UpdateCouponCountRequest extends BaseRequest {
	private long couponId;
	private int couponAmount;

	public long getCouponId() {
		return couponId;
	}

	public void setCouponId(long couponId) {
		this.couponId = couponId;
	}

	public int getCouponAmount() {
		return couponAmount;
	}

	public void setCouponAmount(int couponAmount) {
		this.couponAmount = couponAmount;
	}
}
