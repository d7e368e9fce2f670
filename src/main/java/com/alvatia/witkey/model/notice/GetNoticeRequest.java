/*
 * Paged notice query: a token plus an offset and a limit that start at 0 and 10.
 */
package com.alvatia.witkey.model.notice;

import com.alvatia.net.BaseRequest;

public class GetNoticeRequest extends BaseRequest {
	private String token;
	private int offset = 0;
	private int limit = 10;
	public int getLimit() {
		return limit;
	}
	public int getOffset() {
		return offset;
	}
	public String getToken() {
		return token;
	}
	/**
	 * Moves offset forward by limit; from the defaults, successive calls give offsets 10, 20, 30.
	 */
	public void next() {
		this.setOffset(getOffset() + limit);
	}
	public void setLimit(int limit) {
		this.limit = limit;
	}
	public void setOffset(int offset) {
		this.offset = offset;
	}
	public void setToken(String token) {
		this.token = token;
	}
	
	
}
