/*
 * Carries a single amount as a double, set and read through one getter and setter.
 */
package com.alvatia.model.shop;

import com.alvatia.model.base.BaseRequest;

public class CreateBondOrderRequest extends BaseRequest {
	private double amount;

	public double getAmount() {
		return amount;
	}

	public void setAmount(double amount) {
		this.amount = amount;
	}
}
