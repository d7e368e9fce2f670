/*
 * Request carrying a single key string, which is null until setKey is called.
 */
package com.alvatia.model.order;

import com.alvatia.model.base.BaseRequest;

public class GetFilePathRequest extends BaseRequest {
	private String key;

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}
}
