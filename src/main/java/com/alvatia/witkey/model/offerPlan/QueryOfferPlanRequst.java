/*
 * Request to fetch one bid, identified by a long quote_id and sent with the login token.
 */
package com.alvatia.witkey.model.offerPlan;

import com.alvatia.net.BaseRequest;

/**
 * 查询指定的投标书
 */
public class QueryOfferPlanRequst extends BaseRequest {
    private String token;            //登录token
    private long quote_id;			//投标ID
	public long getQuote_id() {
		return quote_id;
	}
	public String getToken() {
		return token;
	}
	/**
	 * Takes a long, so a quote_id received as a String from FillOfferPlanResponse must be parsed
	 * first.
	 */
	public void setQuote_id(long quote_id) {
		this.quote_id = quote_id;
	}
	public void setToken(String token) {
		this.token = token;
	}

    
}
