/*
 * Response holding the login phone number; userTel has package access, so code in the same package
 * can read it without the getter.
 */
package com.alvatia.bundle_userinfo.model;

import com.telnoren.platform.model.ZbjBaseResponse;

/**
 * 获取登录号码
 * @param userTel  //用户手机号
 */

public class TelJpResponse extends ZbjBaseResponse {
	
	/**
	 * The getter returns null when no number was set.
	 */
	String userTel;

	public String getUserTel() {
		return userTel;
	}

	public void setUserTel(String userTel) {
		this.userTel = userTel;
	}
	
	
}
