package com.alvatia.model.shop;

import com.alvatia.model.base.BaseRequest;

public class AddRecommendRequst extends BaseRequest {
	private long serviceId;
	private double amount;
	private String categoryId;

	public void setServiceId(long serviceId) {
		this.serviceId = serviceId;
	}

	public void setAmount(double amount) {
		this.amount = amount;
	}

	public void setCategoryId(String categoryId) {
		this.categoryId = categoryId;
	}
}
