/*
 * Request bean with a token, a user id and a field string, all null until set.
 */
package com.alvatia.witkey.model.user;

import com.alvatia.net.BaseRequest;

public class QueryUserMobileRequest extends BaseRequest {
	private String token;
	private String user_id;
	private String field;
	public String getField() {
		return field;
	}
	public String getToken() {
		return token;
	}
	public String getUser_id() {
		return user_id;
	}
	public void setField(String field) {
		this.field = field;
	}
	public void setToken(String token) {
		this.token = token;
	}
	/**
	 * The parameter name differs from the field, so the assignment needs no this prefix.
	 */
	public void setUser_id(String userId) {
		user_id = userId;
	}
	
	
}
