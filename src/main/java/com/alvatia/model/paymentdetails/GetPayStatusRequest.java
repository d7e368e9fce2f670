/*
 * Request carrying one int type, which defaults to 0 when not set.
 */
package com.alvatia.model.paymentdetails;

import com.alvatia.model.base.BaseRequest;

public class GetPayStatusRequest extends BaseRequest {
	private int type;

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}
}
