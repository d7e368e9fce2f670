/*
 * Carries province, city and town as int ids only, with no names.
 */
package com.alvatia.model.shop;

import com.alvatia.model.base.BaseRequest;

public class UpdateShopAddressRequest extends BaseRequest {
	/**
	 * Each id stays 0 until set, and the three fields are independent of each other.
	 */
	private int city;
	private int province;
	private int town;

	public int getCity() {
		return city;
	}

	public void setCity(int city) {
		this.city = city;
	}

	public int getProvince() {
		return province;
	}

	public void setProvince(int province) {
		this.province = province;
	}

	public int getTown() {
		return town;
	}

	public void setTown(int town) {
		this.town = town;
	}
}
