/*
 * Response holder with two string values, zbjpay and order_id, each read and written through a
 * plain getter and setter and null until set.
 */
package com.alvatia.witkey.model.pay;

import com.alvatia.net.BaseResponse;

public class PayOrderResponse extends BaseResponse {
	
	private String zbjpay;
	private String order_id;

	public String getOrder_id() {
		return order_id;
	}

	public String getZbjpay() {
		return zbjpay;
	}

	public void setOrder_id(String order_id) {
		this.order_id = order_id;
	}

	public void setZbjpay(String zbjpay) {
		this.zbjpay = zbjpay;
	}

}
