package com.alvatia.model.market;

import java.util.List;
import com.alvatia.model.base.BaseRequest;

public class EditOfferPlanRequst extends BaseRequest {
	private List<Item> items;
	private long quote_id;
	private Quote quote;

	public void setItems(List<Item> items) {
		this.items = items;
	}

	public void setQuote_id(long quote_id) {
		this.quote_id = quote_id;
	}

	public void setQuote(Quote quote) {
		this.quote = quote;
	}
}
