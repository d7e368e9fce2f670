/*
 * Carries a token and a notice_id string; both fields are package-private, so same-package code
 * can set them directly.
 */
package com.alvatia.model.user_center;

import com.alvatia.model.base.BaseRequest;

/**
 * 标识一条notice为已读消息
 */
public class UserReadRequest extends BaseRequest {

	String token;

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	String notice_id;

	public String getNotice_id() {
		return notice_id;
	}

	public void setNotice_id(String notice_id) {
		this.notice_id = notice_id;
	}
}
