/*
 * Carries the long id of a single activity, which is 0 until set.
 */
package com.alvatia.model.shop.coupon;

import com.alvatia.model.base.BaseRequest;

public class GetCouponRulesRequest extends BaseRequest {
	private long activityId;

	public long getActivityId() {
		return activityId;
	}

	public void setActivityId(long activityId) {
		this.activityId = activityId;
	}
}
