/*
 * Response carrying an integer shop-name status code, which reads 0 until setShopNameStatus is
 * called.
 */
package com.alvatia.model.shop;

import com.alvatia.model.base.BaseResponse;

public class GetShopNameStatusResponse extends BaseResponse {

	private int shopNameStatus;

	public int getShopNameStatus() {
		return shopNameStatus;
	}

	public void setShopNameStatus(int shopNameStatus) {
		this.shopNameStatus = shopNameStatus;
	}
	
	
}
