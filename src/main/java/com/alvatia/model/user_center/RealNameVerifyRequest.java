/*
 * Request carrying a single key string, stored as given without any check.
 */
package com.alvatia.model.user_center;

import com.alvatia.model.base.BaseRequest;

public class RealNameVerifyRequest extends BaseRequest {
	private String key;

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}
}
