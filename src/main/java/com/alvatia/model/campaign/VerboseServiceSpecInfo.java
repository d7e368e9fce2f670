package com.alvatia.model.campaign;

import java.io.Serializable;

public class VerboseServiceSpecInfo implements Serializable {
	private String specCombination;
	private double price;

	public String getSpecCombination() {
		return specCombination;
	}

	public double getPrice() {
		return price;
	}
}
