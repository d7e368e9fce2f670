/*
 * Request carrying a single mobile string, passed through without any format check.
 */
package com.alvatia.model.user_center;

import com.alvatia.model.base.BaseRequest;

public class CaptchaRequest extends BaseRequest {
	private String mobile;

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}
}
