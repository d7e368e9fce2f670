/*
 * Request that adds a single login key string to the base request, stored as given with no checks.
 */
package com.alvatia.model.scan_code;

import com.alvatia.model.base.BaseRequest;

/**
 * 二维码登录客户端请求类
 */
public class ScanCodeLoginRequest extends BaseRequest {

	private String loginKey;

	public String getLoginKey() {
		return loginKey;
	}

	public void setLoginKey(String loginKey) {
		this.loginKey = loginKey;
	}
	
}
