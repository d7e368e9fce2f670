package com.alvatia.model.user_center;

import com.alvatia.model.base.BaseRequest;

public class QuickLoginRequest extends BaseRequest {
	private String code;
	private String phone;

	public void setCode(String code) {
		this.code = code;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}
}
