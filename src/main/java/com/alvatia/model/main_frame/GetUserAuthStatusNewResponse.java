/*
 * Response carrying the user's authentication status code, an authentication type code and a
 * strong-authentication flag. The numbers are stored as set and default to 0, and the flag
 * defaults to false.
 */
package com.alvatia.model.main_frame;

import com.alvatia.model.base.BaseResponse;

public class GetUserAuthStatusNewResponse extends BaseResponse {
	private int authStatus;
	private int authType;//认证类型
	private boolean authStrong;
	
	
	
	public boolean isAuthStrong() {
		return authStrong;
	}
	public void setAuthStrong(boolean authStrong) {
		this.authStrong = authStrong;
	}
	public int getAuthStatus() {
		return authStatus;
	}
	public void setAuthStatus(int authStatus) {
		this.authStatus = authStatus;
	}
	public int getAuthType() {
		return authType;
	}
	public void setAuthType(int authType) {
		this.authType = authType;
	}
	
	
}
