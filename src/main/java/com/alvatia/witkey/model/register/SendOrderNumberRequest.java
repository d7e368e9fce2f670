/*
 * Request holder with four strings: date_type, dk, token and userId, each set and read through its
 * own accessor pair.
 */
package com.alvatia.witkey.model.register;

import com.alvatia.net.BaseRequest;

public class SendOrderNumberRequest extends BaseRequest {
	private String date_type;
	private String dk;
	private String token;
	private String userId;

	public String getDate_type() {
		return date_type;
	}

	/**
	 * getDk and setDk override the inherited pair and keep the value in this class's own dk field.
	 */
	@Override
	public String getDk() {
		return dk;
	}

	public String getToken() {
		return token;
	}

	public String getUserId() {
		return userId;
	}

	public void setDate_type(String date_type) {
		this.date_type = date_type;
	}

	@Override
	public void setDk(String dk) {
		this.dk = dk;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}
}
