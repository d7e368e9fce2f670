/*
 * Request that carries one text mobile number beyond the BaseRequest fields.
 */
package com.alvatia.witkey.model.register;

import com.alvatia.net.BaseRequest;
import java.io.Serializable;

/**
 * Sends an SMS code to the mobile number.
 */
public class CaptchaRequest extends BaseRequest implements Serializable {
	private String mobile;

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}
}
