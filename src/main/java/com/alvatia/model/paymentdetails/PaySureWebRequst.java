/*
 * Request carrying a single long order id, which defaults to 0 when unset.
 */
package com.alvatia.model.paymentdetails;

import com.alvatia.model.base.BaseRequest;

public class PaySureWebRequst extends BaseRequest {
	private long orderId;

	public long getOrderId() {
		return orderId;
	}

	public void setOrderId(long orderId) {
		this.orderId = orderId;
	}
}
