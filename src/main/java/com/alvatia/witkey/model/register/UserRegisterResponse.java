/*
 * Response that adds the new account's token and user_id, both as text, to the BaseResponse
 * fields.
 */
package com.alvatia.witkey.model.register;

import com.alvatia.net.BaseResponse;

/**
 * The new account's token and id.
 */
public class UserRegisterResponse extends BaseResponse {
	/**
	 * The same String type as the token fields of the requests here, so it can be set on them
	 * directly.
	 */
	private String token;
	private String user_id;

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public String getUser_id() {
		return user_id;
	}

	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}
}
