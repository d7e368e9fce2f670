/*
 * Request carrying the new shop introduction text, with no null default.
 */
package com.alvatia.model.shop;

import com.alvatia.model.base.BaseRequest;

public class UpdateShopIntroductionRequset extends BaseRequest {

	private String shopIntroduce;

	/**
	 * Returns null when no text was set, unlike the defaulting getters elsewhere.
	 */
	public String getShopIntroduce() {
		return shopIntroduce;
	}

	public void setShopIntroduce(String shopIntroduce) {
		this.shopIntroduce = shopIntroduce;
	}

}
