package com.alvatia.model.shop;

import com.alvatia.model.base.BaseRequest;

public class EditShopRequst extends BaseRequest {
	private double amount;
	private double amountApp;
	private long serviceId;
	private String subject;
	private long num;

	public void setAmount(double amount) {
		this.amount = amount;
	}

	public void setAmountApp(double amountApp) {
		this.amountApp = amountApp;
	}

	public void setServiceId(long serviceId) {
		this.serviceId = serviceId;
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}

	public void setNum(long num) {
		this.num = num;
	}
}
