/*
 * Request to change a bid: the login token, the bid's quote_id, its item list and a Quote holding
 * day, paytype and totalprice.
 */
package com.alvatia.witkey.model.offerPlan;

import com.alvatia.net.BaseRequest;

import java.util.List;

/**
 * 修改指定的投标书
 */
public class EditOfferPlanRequst extends BaseRequest {
    private String token;            //登录token
    /**
     * A long, while FillOfferPlanResponse returns quote_id as a String, so a caller must parse it
     * before setting it here.
     */
    private long quote_id;			//投标ID
    private List<Item> items;		//发票信息
    private Quote quote;      		//投标书
	public List<Item> getItems() {
		return items;
	}
	public Quote getQuote() {
		return quote;
	}
	public long getQuote_id() {
		return quote_id;
	}
	public String getToken() {
		return token;
	}
	public void setItems(List<Item> items) {
		this.items = items;
	}
	public void setQuote(Quote quote) {
		this.quote = quote;
	}
	public void setQuote_id(long quote_id) {
		this.quote_id = quote_id;
	}
	public void setToken(String token) {
		this.token = token;
	}

   
}
