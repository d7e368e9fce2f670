package com.alvatia.model.user_center;

import java.io.Serializable;

import com.alvatia.model.base.BaseResponse;

public class QuickLoginResponse extends BaseResponse {
	private String token;
	private String userId;
	private String userkey;
	private int errCode;

	public String getToken() {
		return token;
	}

	public String getUserId() {
		return userId;
	}

	public String getUserkey() {
		return userkey;
	}

	public int getErrCode() {
		return errCode;
	}

	public static class UserCommonInfoVo implements Serializable {
	}
}
