/*
 * Request pairing a phone string with a code string; neither is validated or trimmed here.
 */
package com.alvatia.model.user_center;

import com.alvatia.model.base.BaseRequest;

public class QuickLoginRequest extends BaseRequest {
	private String code;
	private String phone;

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}
}
