/*
 * Response holding a UserInfo and a string bind flag; both fields are package-private, so
 * same-package code can read them without the getters.
 */
package com.alvatia.witkey.model.updatenickname;

import com.alvatia.witkey.model.user.UserInfo;
import com.alvatia.net.BaseResponse;

public class IsBindResponse extends BaseResponse {
	UserInfo data;
	String isbind;
	public UserInfo getData() {
		return data;
	}
	public String getIsbind() {
		return isbind;
	}
	public void setData(UserInfo data) {
		this.data = data;
	}
	public void setIsbind(String isbind) {
		this.isbind = isbind;
	}
	
	
}
