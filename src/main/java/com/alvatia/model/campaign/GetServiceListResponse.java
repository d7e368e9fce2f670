package com.alvatia.model.campaign;

import java.util.List;
import com.alvatia.model.base.BaseResponse;

/**
 * Extends BaseResponse with a list of ServiceListItem, which is null when unset and returned as
 * the stored reference.
 */
public class GetServiceListResponse extends BaseResponse {
	private List<ServiceListItem> serviceList;

	public List<ServiceListItem> getServiceList() {
		return serviceList;
	}

	public void setServiceList(List<ServiceListItem> serviceList) {
		this.serviceList = serviceList;
	}
}
