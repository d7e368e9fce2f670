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
}
