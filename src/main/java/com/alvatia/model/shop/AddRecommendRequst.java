/*
 * Carries a service id, an amount as a double and a category id kept as a String, each through its
 * own getter and setter.
 */
package com.alvatia.model.shop;

import com.alvatia.model.base.BaseRequest;

public class AddRecommendRequst extends BaseRequest {
	private long serviceId;
	private double amount;
	/**
	 * The category id is a String here, while GetCateConfigStausRequest holds its category id as
	 * an int.
	 */
	private String categoryId;

	public long getServiceId() {
		return serviceId;
	}

	public void setServiceId(long serviceId) {
		this.serviceId = serviceId;
	}

	public double getAmount() {
		return amount;
	}

	public void setAmount(double amount) {
		this.amount = amount;
	}

	public String getCategoryId() {
		return categoryId;
	}

	public void setCategoryId(String categoryId) {
		this.categoryId = categoryId;
	}
}
