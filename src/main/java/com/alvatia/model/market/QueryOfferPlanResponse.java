/*
 * BaseResponse subclass wrapping one OfferPlanPo under quote; getQuote returns null when none was
 * set.
 */
package com.alvatia.model.market;

import com.alvatia.model.base.BaseResponse;

public class QueryOfferPlanResponse extends BaseResponse {
	private OfferPlanPo quote;

	public OfferPlanPo getQuote() {
		return quote;
	}

	public void setQuote(OfferPlanPo quote) {
		this.quote = quote;
	}

}
