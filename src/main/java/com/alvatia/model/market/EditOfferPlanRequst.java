/*
 * Request extending BaseRequest that carries a list of Item entries, a numeric quote id and a
 * Quote object.
 */
package com.alvatia.model.market;

import java.util.List;
import com.alvatia.model.base.BaseRequest;

public class EditOfferPlanRequst extends BaseRequest {
	private List<Item> items;
	/**
	 * quote_id and quote are set separately, so nothing here checks that they refer to the same
	 * quote.
	 */
	private long quote_id;
	private Quote quote;

	public List<Item> getItems() {
		return items;
	}

	public void setItems(List<Item> items) {
		this.items = items;
	}

	public long getQuote_id() {
		return quote_id;
	}

	public void setQuote_id(long quote_id) {
		this.quote_id = quote_id;
	}

	public Quote getQuote() {
		return quote;
	}

	public void setQuote(Quote quote) {
		this.quote = quote;
	}
}
