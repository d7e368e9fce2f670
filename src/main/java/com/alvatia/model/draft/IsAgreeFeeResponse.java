/*
 * Response carrying a single agreeFee flag, which stays false when never set.
 */
package com.alvatia.model.draft;

import com.alvatia.model.base.BaseResponse;

public class IsAgreeFeeResponse extends BaseResponse {
	private boolean agreeFee;

	public boolean isAgreeFee() {
		return agreeFee;
	}

	public void setAgreeFee(boolean agreeFee) {
		this.agreeFee = agreeFee;
	}

}
