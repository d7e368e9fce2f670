/*
 * Response holding one user phone number string, returned as is and null when unset.
 */
package com.alvatia.model.user_center;

import com.alvatia.model.base.BaseResponse;

/**
 * 获取登录号码
 * @param userTel  //用户手机号
 */

public class TelJpResponse extends BaseResponse {
	
	String userTel;

	public String getUserTel() {
		return userTel;
	}

	public void setUserTel(String userTel) {
		this.userTel = userTel;
	}
	
	
}
