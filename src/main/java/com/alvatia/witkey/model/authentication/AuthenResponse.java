/*
 * Response extending BaseResponse with an int code plus three message and type strings, all
 * exposed through plain getters and setters.
 */
package com.alvatia.witkey.model.authentication;

import com.alvatia.net.BaseResponse;

public class AuthenResponse extends BaseResponse {

	/**
	 * Primitive int, so it reads 0 when never set, while the String fields read null.
	 */
	private int authCode;

	private String authMsg;
	private String realMsg;

	private String realType;

	public int getAuthCode() {
		return authCode;
	}

	public String getAuthMsg() {
		return authMsg;
	}

	public String getRealMsg() {
		return realMsg;
	}

	public String getRealType() {
		return realType;
	}

	public void setAuthCode(int authCode) {
		this.authCode = authCode;
	}

	public void setAuthMsg(String authMsg) {
		this.authMsg = authMsg;
	}

	public void setRealMsg(String realMsg) {
		this.realMsg = realMsg;
	}

	public void setRealType(String realType) {
		this.realType = realType;
	}

}
