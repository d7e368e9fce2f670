/*
 * Holds the order id given back to the caller as a String, null until set.
 */
package com.alvatia.model.shop;

import com.alvatia.model.base.BaseResponse;

public class CreateBondOrderResponse extends BaseResponse {
	private String orderId;

	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}
}
