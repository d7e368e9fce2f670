/*
 * Request body that names one promotion by its numeric id, added to the fields shared by every
 * base request.
 */
package com.alvatia.model.hot_shop;

import com.alvatia.model.base.BaseRequest;

public class DelHotShopRequest extends BaseRequest {

	private long promotionId;

	public long getPromotionId() {
		return promotionId;
	}

	public void setPromotionId(long promotionId) {
		this.promotionId = promotionId;
	}
	
}
