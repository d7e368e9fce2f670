/*
 * Serializable pair of a spec-combination string and its price held as a double.
 */
package com.alvatia.model.campaign;

import java.io.Serializable;

public class VerboseServiceSpecInfo implements Serializable {
	private String specCombination;
	/**
	 * Held as a double, unlike the String price in SelectShopObj, so moving values between the two
	 * needs a parse or a format.
	 */
	private double price;

	public String getSpecCombination() {
		return specCombination;
	}

	public void setSpecCombination(String specCombination) {
		this.specCombination = specCombination;
	}

	public double getPrice() {
		return price;
	}

	public void setPrice(double price) {
		this.price = price;
	}
}
