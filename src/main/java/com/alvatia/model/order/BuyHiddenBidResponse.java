/*
 * Response extending BaseResponse that adds one order id, held as a string.
 */
package com.alvatia.model.order;

import com.alvatia.model.base.BaseResponse;

public class BuyHiddenBidResponse extends BaseResponse {
	private String orderId;

	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}
}
