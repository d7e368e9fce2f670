package com.alvatia.model.shop.coupon;

import com.alvatia.model.base.BaseResponse;

public class CountCouponAmountResponse extends BaseResponse {
	private int totalAmount;
	private String unUsedAmount;
	private int unReceiveAmount;
	private String usedAmount;

	public int getTotalAmount() {
		return totalAmount;
	}

	public String getUnUsedAmount() {
		return unUsedAmount;
	}

	public int getUnReceiveAmount() {
		return unReceiveAmount;
	}

	public String getUsedAmount() {
		return usedAmount;
	}
}
