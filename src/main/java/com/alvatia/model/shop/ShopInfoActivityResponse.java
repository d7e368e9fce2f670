package com.alvatia.model.shop;

import com.alvatia.model.base.BaseResponse;

public class ShopInfoActivityResponse extends BaseResponse {
	private String avatar;
	private String shopName;
	private String shopUrl;
	private int shopIntrostatus;
	private String userMobile;
	private String provinceName;
	private String cityName;
	private String townName;
	private String shopIntroduce;

	public String getAvatar() {
		return avatar;
	}

	public String getShopName() {
		return shopName;
	}

	public String getShopUrl() {
		return shopUrl;
	}

	public int getShopIntrostatus() {
		return shopIntrostatus;
	}

	public String getUserMobile() {
		return userMobile;
	}

	public String getProvinceName() {
		return provinceName;
	}

	public String getCityName() {
		return cityName;
	}

	public String getTownName() {
		return townName;
	}

	public String getShopIntroduce() {
		return shopIntroduce;
	}
}
