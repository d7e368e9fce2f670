/*
 * Request extending BaseRequest pairing a notice id with a token; both are private Strings reached
 * only through the accessors.
 */
package com.alvatia.model.im;

import com.alvatia.model.base.BaseRequest;

public class UpdateNoticeRequest extends BaseRequest {
	private String notice_id;
	private String token;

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
