/*
 * Request adding one long serviceId to BaseRequest; an id that is never set is sent as 0.
 */
package com.alvatia.model.campaign;

import com.alvatia.model.base.BaseRequest;

public class VerboseServiceSpecInfoRequest extends BaseRequest {
	private long serviceId;

	public long getServiceId() {
		return serviceId;
	}

	public void setServiceId(long serviceId) {
		this.serviceId = serviceId;
	}
}
