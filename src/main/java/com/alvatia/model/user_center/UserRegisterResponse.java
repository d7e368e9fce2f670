package com.alvatia.model.user_center;

import com.alvatia.model.base.BaseResponse;

public class UserRegisterResponse extends BaseResponse {
	private String token;
	private String user_id;

	public String getToken() {
		return token;
	}

	public String getUser_id() {
		return user_id;
	}
}
