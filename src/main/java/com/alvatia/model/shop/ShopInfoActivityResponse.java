/*
 * Holds shop profile data given back to the caller: avatar, name, url, an intro status and intro
 * text, a mobile number, and province, city and town names.
 */
package com.alvatia.model.shop;

import com.alvatia.model.base.BaseResponse;

public class ShopInfoActivityResponse extends BaseResponse {
	private String avatar;
	private String shopName;
	private String shopUrl;
	/**
	 * The intro status is an int, separate from the intro text, and the two are set independently.
	 */
	private int shopIntrostatus;
	/**
	 * The mobile number is a String, kept exactly as given.
	 */
	private String userMobile;
	/**
	 * The location here is three names with no ids, unlike SetShopAddressRequest, which pairs each
	 * name with an id.
	 */
	private String provinceName;
	private String cityName;
	private String townName;
	private String shopIntroduce;

	public String getAvatar() {
		return avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public String getShopName() {
		return shopName;
	}

	public void setShopName(String shopName) {
		this.shopName = shopName;
	}

	public String getShopUrl() {
		return shopUrl;
	}

	public void setShopUrl(String shopUrl) {
		this.shopUrl = shopUrl;
	}

	public int getShopIntrostatus() {
		return shopIntrostatus;
	}

	public void setShopIntrostatus(int shopIntrostatus) {
		this.shopIntrostatus = shopIntrostatus;
	}

	public String getUserMobile() {
		return userMobile;
	}

	public void setUserMobile(String userMobile) {
		this.userMobile = userMobile;
	}

	public String getProvinceName() {
		return provinceName;
	}

	public void setProvinceName(String provinceName) {
		this.provinceName = provinceName;
	}

	public String getCityName() {
		return cityName;
	}

	public void setCityName(String cityName) {
		this.cityName = cityName;
	}

	public String getTownName() {
		return townName;
	}

	public void setTownName(String townName) {
		this.townName = townName;
	}

	public String getShopIntroduce() {
		return shopIntroduce;
	}

	public void setShopIntroduce(String shopIntroduce) {
		this.shopIntroduce = shopIntroduce;
	}
}
