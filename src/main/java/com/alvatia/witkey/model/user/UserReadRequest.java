/*
 * Request bean holding a token and a notice id, both strings that stay null until their setters
 * are called.
 */
package com.alvatia.witkey.model.user;

import com.alvatia.net.BaseRequest;

public class UserReadRequest extends BaseRequest {
	String token;
	String notice_id;
	
	public String getNotice_id() {
		return notice_id;
	}
	public String getToken() {
		return token;
	}
	public void setNotice_id(String notice_id) {
		this.notice_id = notice_id;
	}
	public void setToken(String token) {
		this.token = token;
	}
	
	
	
}
