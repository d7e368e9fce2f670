package com.alvatia.model.shop;

import com.alvatia.model.base.BaseRequest;

public class SetShopAddressRequest extends BaseRequest {
	private String address;
	private int areaId;
	private String areaName;
	private int cityId;
	private String cityName;
	private int provinceId;
	private String provinceName;

	public void setAddress(String address) {
		this.address = address;
	}

	public void setAreaId(int areaId) {
		this.areaId = areaId;
	}

	public void setAreaName(String areaName) {
		this.areaName = areaName;
	}

	public void setCityId(int cityId) {
		this.cityId = cityId;
	}

	public void setCityName(String cityName) {
		this.cityName = cityName;
	}

	public void setProvinceId(int provinceId) {
		this.provinceId = provinceId;
	}

	public void setProvinceName(String provinceName) {
		this.provinceName = provinceName;
	}
}
