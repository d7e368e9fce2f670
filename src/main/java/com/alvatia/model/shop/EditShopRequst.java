/*
 * Carries the edits for one service: two amounts, the service id, a subject and a count.
 */
package com.alvatia.model.shop;

import com.alvatia.model.base.BaseRequest;

public class EditShopRequst extends BaseRequest {
	/**
	 * The amount and amountApp fields are separate doubles, so setting one leaves the other
	 * unchanged.
	 */
	private double amount;
	private double amountApp;
	/**
	 * The service id is a long that stays 0 when its setter is never called.
	 */
	private long serviceId;
	private String subject;
	/**
	 * The count is a long, matching the num field in ShopInfoResponse.
	 */
	private long num;

	public double getAmount() {
		return amount;
	}

	public void setAmount(double amount) {
		this.amount = amount;
	}

	public double getAmountApp() {
		return amountApp;
	}

	public void setAmountApp(double amountApp) {
		this.amountApp = amountApp;
	}

	public long getServiceId() {
		return serviceId;
	}

	public void setServiceId(long serviceId) {
		this.serviceId = serviceId;
	}

	public String getSubject() {
		return subject;
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}

	public long getNum() {
		return num;
	}

	public void setNum(long num) {
		this.num = num;
	}
}
