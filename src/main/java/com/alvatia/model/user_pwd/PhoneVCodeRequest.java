/*
 * Request carrying a single phone number string, named phoneNo rather than mobile or phone.
 */
package com.alvatia.model.user_pwd;

import com.alvatia.model.base.BaseRequest;

public class PhoneVCodeRequest extends BaseRequest {
	private String phoneNo;

	public String getPhoneNo() {
		return phoneNo;
	}

	public void setPhoneNo(String phoneNo) {
		this.phoneNo = phoneNo;
	}
}
