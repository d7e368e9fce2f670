/*
 * Response carrying an auth status code, an auth type code and a boolean for strong
 * authentication; all are primitives, so missing values read as 0 or false.
 */
package com.alvatia.bundle_userinfo.model;

import com.telnoren.platform.model.ZbjBaseResponse;

// 用户认证状态
public class GetUserAuthStatusNewResponse extends ZbjBaseResponse {
	private int authStatus;
	private boolean authStrong;
	private int authType;

	public int getAuthStatus() {
		return authStatus;
	}

	public void setAuthStatus(int authStatus) {
		this.authStatus = authStatus;
	}

	/**
	 * Also false when the response leaves it unset.
	 */
	public boolean isAuthStrong() {
		return authStrong;
	}

	public void setAuthStrong(boolean authStrong) {
		this.authStrong = authStrong;
	}

	public int getAuthType() {
		return authType;
	}

	public void setAuthType(int authType) {
		this.authType = authType;
	}

}
