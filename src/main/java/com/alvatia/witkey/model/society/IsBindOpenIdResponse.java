/*
 * Response holder with an isbind flag kept as a string and a UserInfo in data; both are null until
 * set, and nothing here ties one to the other.
 */
package com.alvatia.witkey.model.society;

import com.alvatia.witkey.model.user.UserInfo;
import com.alvatia.net.BaseResponse;

public class IsBindOpenIdResponse extends BaseResponse {
	private String isbind;
	private UserInfo data;

	public UserInfo getData() {
		return data;
	}

	public String getIsbind() {
		return isbind;
	}

	public void setData(UserInfo data) {
		this.data = data;
	}

	public void setIsbind(String isbind) {
		this.isbind = isbind;
	}

}
