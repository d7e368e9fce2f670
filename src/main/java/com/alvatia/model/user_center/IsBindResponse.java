/*
 * Response holding an isbind flag stored as a String and a nested UserInfo, both package-private
 * fields with plain accessors; data reads as null when unset.
 */
package com.alvatia.model.user_center;

import com.alvatia.model.base.BaseResponse;

/**
 * 第三方登陆线上用户是否有来自天鹏的数据
 * 
 * @param isbind : //是否有天鹏数据
 */
public class IsBindResponse extends BaseResponse {
	
	String isbind;
	UserInfo data;
	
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
