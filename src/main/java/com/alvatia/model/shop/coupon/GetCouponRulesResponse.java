/*
 * Holds a list of coupon types, a list of CouponRulesItem rules, and a start and end time.
 */
package com.alvatia.model.shop.coupon;

import java.util.List;
import com.alvatia.model.base.BaseResponse;

public class GetCouponRulesResponse extends BaseResponse {
	/**
	 * Both lists stay null until set, and the setters keep the lists passed in.
	 */
	private List<Integer> couponType;
	private List<CouponRulesItem> couponRules;
	/**
	 * The start and end times are ints here, while CreateCouponRequest keeps its times as longs.
	 */
	private int startTime;
	private int endTime;

	public List<Integer> getCouponType() {
		return couponType;
	}

	public void setCouponType(List<Integer> couponType) {
		this.couponType = couponType;
	}

	public List<CouponRulesItem> getCouponRules() {
		return couponRules;
	}

	public void setCouponRules(List<CouponRulesItem> couponRules) {
		this.couponRules = couponRules;
	}

	public int getStartTime() {
		return startTime;
	}

	public void setStartTime(int startTime) {
		this.startTime = startTime;
	}

	public int getEndTime() {
		return endTime;
	}

	public void setEndTime(int endTime) {
		this.endTime = endTime;
	}
}
