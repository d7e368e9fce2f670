/*
 * Request carrying an offline flag and the service ids it applies to. Ids should be added through
 * addId, because the getter does not keep the fallback list it returns.
 */
package com.alvatia.model.shop;

import com.alvatia.model.base.BaseRequest;

import java.util.ArrayList;
import java.util.List;

public class UpDownShopRequst extends BaseRequest {

	private int offline;
	private List<Long> serviceIds;

	public int getOffline() {
		return offline;
	}

	public void setOffline(int offline) {
		this.offline = offline;
	}

	public List<Long> getServiceIds() {
		// When the field is null this returns a throwaway empty list, so ids added through it are
		// lost.
		return serviceIds == null ? new ArrayList<Long>(0) : serviceIds;
	}

	/**
	 * Creates the list on first use and then appends; duplicate ids are kept.
	 */
	public void addId(long id) {
		if (serviceIds == null) {
			serviceIds = new ArrayList<Long>(0);
		}
		serviceIds.add(id);
	}

	public void setServiceIds(List<Long> serviceIds) {
		this.serviceIds = serviceIds;
	}

}
