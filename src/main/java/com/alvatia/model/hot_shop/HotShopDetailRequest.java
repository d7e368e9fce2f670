/*
 * Request body that asks for one promotion's details by its numeric id, on top of the base request
 * fields.
 */
package com.alvatia.model.hot_shop;

import com.alvatia.model.base.BaseRequest;

public class HotShopDetailRequest extends BaseRequest {

	private long promotionId;

	public long getPromotionId() {
		return promotionId;
	}

	public void setPromotionId(long promotionId) {
		this.promotionId = promotionId;
	}
	
	
	
}
