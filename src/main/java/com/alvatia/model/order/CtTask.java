/*
 * Serializable holder for one task's amount, title and long order id. The amount is kept as a
 * string, so any arithmetic on it needs parsing first.
 */
package com.alvatia.model.order;

import java.io.Serializable;

public class CtTask implements Serializable {
	private String amount;
	private String title;
	private long orderId;

	public String getAmount() {
		return amount;
	}

	public String getTitle() {
		return title;
	}

	public long getOrderId() {
		return orderId;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setOrderId(long orderId) {
		this.orderId = orderId;
	}
}
