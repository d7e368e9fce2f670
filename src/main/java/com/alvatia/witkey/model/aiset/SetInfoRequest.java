/*
 * Request that carries only the user's token on top of what BaseRequest holds.
 */
package com.alvatia.witkey.model.aiset;

import com.alvatia.net.BaseRequest;
import java.io.Serializable;

/**
 * Reads or saves the push settings of the signed-in user.
 */
public class SetInfoRequest extends BaseRequest implements Serializable {
	private String token;

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}
}
