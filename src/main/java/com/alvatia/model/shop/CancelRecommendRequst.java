/*
 * Collects service ids into a list that starts empty and only grows.
 */
package com.alvatia.model.shop;

import java.util.List;

import com.alvatia.model.base.BaseRequest;

public class CancelRecommendRequst extends BaseRequest {
	/**
	 * Ids of the services to take off the recommendation list, sent as serviceIds.
	 */
	private List<Long> serviceIds = new java.util.ArrayList<Long>();

	/**
	 * Returns the held list itself, so callers see every id added later.
	 */
	public List<Long> getServiceIds() {
		return serviceIds;
	}

	/**
	 * Appends without checking for duplicates, so adding the same id twice lists it twice.
	 */
	public void addServiceId(long serviceId) {
		serviceIds.add(serviceId);
	}
}
