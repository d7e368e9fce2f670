/*
 * Response carrying one key string, which is null until setKey is called.
 */
package com.alvatia.model.paymentdetails;

import com.alvatia.model.base.BaseResponse;

public class GetPhoneKeyResponse extends BaseResponse {
	private String key;

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}
}
