/*
 * Serializable holder of an edit-enable flag, price and discount strings and an int
 * selectShopCode; the fields start as false, null, null and 0.
 */
package com.alvatia.model.campaign.local;

import java.io.Serializable;

public class SelectShopObj implements Serializable {
	private boolean editEnable;
	/**
	 * Price and discount are kept as text, so any arithmetic on them needs a parse that fails on
	 * null or non-numeric values.
	 */
	private String price;
	private String discount;
	private int selectShopCode;

	public boolean isEditEnable() {
		return editEnable;
	}

	public void setEditEnable(boolean editEnable) {
		this.editEnable = editEnable;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getDiscount() {
		return discount;
	}

	public void setDiscount(String discount) {
		this.discount = discount;
	}

	public int getSelectShopCode() {
		return selectShopCode;
	}

	public void setSelectShopCode(int selectShopCode) {
		this.selectShopCode = selectShopCode;
	}
}
