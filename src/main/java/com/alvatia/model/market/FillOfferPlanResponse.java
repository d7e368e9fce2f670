/*
 * BaseResponse subclass adding a single quote_id, which is a String here, while OfferPlanPo and
 * QueryOfferPlanRequst hold it as a long.
 */
package com.alvatia.model.market;

import com.alvatia.model.base.BaseResponse;

public class FillOfferPlanResponse extends BaseResponse {
	private String quote_id;

	public String getQuote_id() {
		return quote_id;
	}

	public void setQuote_id(String quote_id) {
		this.quote_id = quote_id;
	}

}
