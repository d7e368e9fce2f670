/*
 * Response with a boolean flag and a fee string, with the names used as they stand. getThfee
 * returns an empty string in place of null.
 */
package com.alvatia.model.order;

import com.alvatia.model.base.BaseResponse;

public class GetSellerMoneyRateResponse extends BaseResponse {

	private boolean thamount;

	private String thfee;

	public boolean isThamount() {
		return thamount;
	}

	public void setThamount(boolean thamount) {
		this.thamount = thamount;
	}

	public String getThfee() {
		return thfee == null ? "" : thfee;
	}

	public void setThfee(String thfee) {
		this.thfee = thfee;
	}

}
