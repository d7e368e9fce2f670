/*
 * Holds coupon amount figures: a total, an unused amount, an unreceived amount and a used amount.
 */
package com.alvatia.model.shop.coupon;

import com.alvatia.model.base.BaseResponse;

public class CountCouponAmountResponse extends BaseResponse {
	/**
	 * The total and unreceived amounts are ints, while the unused and used amounts are Strings, so
	 * a caller has to parse the Strings before adding them up.
	 */
	private int totalAmount;
	private String unUsedAmount;
	private int unReceiveAmount;
	private String usedAmount;

	public int getTotalAmount() {
		return totalAmount;
	}

	public void setTotalAmount(int totalAmount) {
		this.totalAmount = totalAmount;
	}

	public String getUnUsedAmount() {
		return unUsedAmount;
	}

	public void setUnUsedAmount(String unUsedAmount) {
		this.unUsedAmount = unUsedAmount;
	}

	public int getUnReceiveAmount() {
		return unReceiveAmount;
	}

	public void setUnReceiveAmount(int unReceiveAmount) {
		this.unReceiveAmount = unReceiveAmount;
	}

	public String getUsedAmount() {
		return usedAmount;
	}

	public void setUsedAmount(String usedAmount) {
		this.usedAmount = usedAmount;
	}
}
