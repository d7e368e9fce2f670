package com.alvatia.model.user_center;

import com.alvatia.model.base.BaseResponse;

public class VerifyLoginRespose extends BaseResponse {
	private String token;
	private String userId;
	private String userkey;

	public String getToken() {
		return token;
	}

	public String getUserId() {
		return userId;
	}

	public String getUserkey() {
		return userkey;
	}
}
