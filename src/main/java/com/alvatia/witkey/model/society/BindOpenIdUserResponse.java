/*
 * Response that adds a single oauth_id string to BaseResponse; the value stays null until set.
 */
package com.alvatia.witkey.model.society;

import com.alvatia.net.BaseResponse;

public class BindOpenIdUserResponse extends BaseResponse {

	String oauth_id;

	public String getOauth_id() {
		return oauth_id;
	}

	public void setOauth_id(String oauth_id) {
		this.oauth_id = oauth_id;
	}
	
}
