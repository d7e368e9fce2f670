/*
 * BaseRequest with two string fields, buyInfo and serviceId, both null until they are set;
 * serviceId is held as text rather than as a number.
 */
package com.alvatia.model.order;

import com.alvatia.model.base.BaseRequest;

public class BuyHiddenBidRequest extends BaseRequest {
	private String buyInfo;
	private String serviceId;

	public String getBuyInfo() {
		return buyInfo;
	}

	public void setBuyInfo(String buyInfo) {
		this.buyInfo = buyInfo;
	}

	public String getServiceId() {
		return serviceId;
	}

	public void setServiceId(String serviceId) {
		this.serviceId = serviceId;
	}
}
