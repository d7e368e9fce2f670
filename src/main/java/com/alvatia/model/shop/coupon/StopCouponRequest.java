/*
 * Request that names one coupon by its long id; the id stays 0 until set.
 */
package com.alvatia.model.shop.coupon;

import com.alvatia.model.base.BaseRequest;

public class StopCouponRequest extends BaseRequest {
	private long couponId;

	public long getCouponId() {
		return couponId;
	}

	public void setCouponId(long couponId) {
		this.couponId = couponId;
	}
}
