/*
 * Response with token, userId and userkey strings, the same three fields as QuickLoginResponse but
 * without its errCode or nested type.
 */
package com.alvatia.model.user_center;

import com.alvatia.model.base.BaseResponse;

public class VerifyLoginRespose extends BaseResponse {
	private String token;
	private String userId;
	private String userkey;

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getUserkey() {
		return userkey;
	}

	public void setUserkey(String userkey) {
		this.userkey = userkey;
	}
}
