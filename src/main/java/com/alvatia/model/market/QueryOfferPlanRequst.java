/*
 * BaseRequest carrying only the long quote_id of the offer plan to look up.
 */
package com.alvatia.model.market;

import com.alvatia.model.base.BaseRequest;

public class QueryOfferPlanRequst extends BaseRequest {
	private long quote_id;

	public long getQuote_id() {
		return quote_id;
	}

	public void setQuote_id(long quote_id) {
		this.quote_id = quote_id;
	}

}
