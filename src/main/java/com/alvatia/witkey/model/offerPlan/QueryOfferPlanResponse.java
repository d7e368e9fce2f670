/*
 * Extends BaseResponse with one OfferPlanPo, quote, holding the requested bid; it stays null until
 * set.
 */
package com.alvatia.witkey.model.offerPlan;

import com.alvatia.net.BaseResponse;

/**
 * 查询指定的投标书
 */
public class QueryOfferPlanResponse extends BaseResponse {
	private OfferPlanPo quote;

	public OfferPlanPo getQuote() {
		return quote;
	}

	public void setQuote(OfferPlanPo quote) {
		this.quote = quote;
	}
    
}
