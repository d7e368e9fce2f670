package com.alvatia.model.shop.coupon;

import java.util.List;
import com.alvatia.model.base.BaseResponse;

public class GetCouponRulesResponse extends BaseResponse {
	private List<Integer> couponType;
	private List<Object> couponRules;
	private int startTime;
	private int endTime;

	public List<Integer> getCouponType() {
		return couponType;
	}

	public List<Object> getCouponRules() {
		return couponRules;
	}

	public int getStartTime() {
		return startTime;
	}

	public int getEndTime() {
		return endTime;
	}
}
