/*
 * Carries the long id of a single service, which is 0 until set.
 */
package com.alvatia.model.shop;

import com.alvatia.model.base.BaseRequest;

public class ShopInfoRequst extends BaseRequest {
	private long serviceId;

	public long getServiceId() {
		return serviceId;
	}

	public void setServiceId(long serviceId) {
		this.serviceId = serviceId;
	}
}
