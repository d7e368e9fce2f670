/*
 * Returns the new bid's quote_id as a String, whereas the edit and query requests take it as a
 * long.
 */
package com.alvatia.witkey.model.offerPlan;

import com.alvatia.net.BaseResponse;

/**
 * 投标
 */
public class FillOfferPlanResponse extends BaseResponse {
	private String quote_id;

	public String getQuote_id() {
		return quote_id;
	}

	public void setQuote_id(String quote_id) {
		this.quote_id = quote_id;
	}

}
