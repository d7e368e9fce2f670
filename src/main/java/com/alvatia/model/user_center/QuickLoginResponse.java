/*
 * Response holding a token, a userId, a userkey and an int errCode, the same three strings as
 * VerifyLoginRespose plus errCode. errCode is a primitive, so it reads 0 when never set. The
 * nested UserCommonInfoVo is an empty Serializable class with no fields or methods.
 */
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

	public int getErrCode() {
		return errCode;
	}

	public void setErrCode(int errCode) {
		this.errCode = errCode;
	}

	public static class UserCommonInfoVo implements Serializable {
	}
}
