/*
 * Carries a full address as province, city and area levels, each with an id and a name, plus the
 * street text.
 */
package com.alvatia.model.shop;

import com.alvatia.model.base.BaseRequest;

public class SetShopAddressRequest extends BaseRequest {
	/**
	 * The street text is free form and stays null until set.
	 */
	private String address;
	/**
	 * Each level keeps its int id and its name in separate fields, and the class does not check
	 * that they match, so a caller has to set both.
	 */
	private int areaId;
	private String areaName;
	private int cityId;
	private String cityName;
	private int provinceId;
	private String provinceName;

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public int getAreaId() {
		return areaId;
	}

	public void setAreaId(int areaId) {
		this.areaId = areaId;
	}

	public String getAreaName() {
		return areaName;
	}

	public void setAreaName(String areaName) {
		this.areaName = areaName;
	}

	public int getCityId() {
		return cityId;
	}

	public void setCityId(int cityId) {
		this.cityId = cityId;
	}

	public String getCityName() {
		return cityName;
	}

	public void setCityName(String cityName) {
		this.cityName = cityName;
	}

	public int getProvinceId() {
		return provinceId;
	}

	public void setProvinceId(int provinceId) {
		this.provinceId = provinceId;
	}

	public String getProvinceName() {
		return provinceName;
	}

	public void setProvinceName(String provinceName) {
		this.provinceName = provinceName;
	}
}
