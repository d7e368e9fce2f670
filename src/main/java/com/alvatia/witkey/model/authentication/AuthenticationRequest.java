package com.alvatia.witkey.model.authentication;

import com.alvatia.net.BaseRequest;
import java.io.Serializable;

/**
 * TODO-DOC
 */
public class AuthenticationRequest extends BaseRequest implements Serializable {
	private String token;

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}
}
