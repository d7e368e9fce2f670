/*
 * Response whose single data field holds the answer as text, so callers compare strings.
 */
package com.alvatia.witkey.model.register;

import com.alvatia.net.BaseResponse;

/**
 * Whether a mobile number is registered already, as the server says it.
 */
public class IsExistPhoneResponse extends BaseResponse {
	private String data;

	public String getData() {
		return data;
	}

	public void setData(String data) {
		this.data = data;
	}
}
