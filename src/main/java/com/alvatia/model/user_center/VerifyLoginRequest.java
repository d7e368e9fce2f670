/*
 * Request payload carrying a secure login session id and a user key. Both getters turn a null or
 * empty value into an empty string, so callers never get null back.
 */
package com.alvatia.model.user_center;

import android.text.TextUtils;

import com.alvatia.model.base.BaseRequest;

public class VerifyLoginRequest extends BaseRequest {
	private String secureLoginSessionId ; 
	private String userKey ; 
	
	public String getSecureLoginSessionId() {
		return TextUtils.isEmpty(secureLoginSessionId) ?  "" : secureLoginSessionId ;
	}
	public String getUserKey() {
		return TextUtils.isEmpty(userKey) ?  "" : userKey ;
	}
	public void setSecureLoginSessionId(String secureLoginSessionId) {
		this.secureLoginSessionId = secureLoginSessionId ;
	}
	public void setUserKey(String userKey) {
		this.userKey = userKey;
	}



	
}
