/*
 * Extends BaseRequest with two Strings, notice_id and token, set and read through plain accessors.
 */
package com.alvatia.witkey.model.notice;

import com.alvatia.net.BaseRequest;

public class UpdateNoticeRequest extends BaseRequest {

	/**
	 * A String here, unlike the long IDs used by the offer-plan requests.
	 */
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
