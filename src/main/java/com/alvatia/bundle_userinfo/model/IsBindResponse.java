/*
 * Response holding a UserInfo and an isbind string; both fields are package-private and returned
 * without null defaults.
 */
package com.alvatia.bundle_userinfo.model;

import com.telnoren.platform.model.ZbjBaseResponse;

public class IsBindResponse extends ZbjBaseResponse {
	UserInfo data;
	String isbind;
	public UserInfo getData() {
		return data;
	}
	public void setData(UserInfo data) {
		this.data = data;
	}
	public String getIsbind() {
		return isbind;
	}
	public void setIsbind(String isbind) {
		this.isbind = isbind;
	}
	
	
}
