/*
 * Request pairing a token with an int specialType; JudgeSpecialCategoryRequest and
 * VerificationCredentialRequest hold specialType as a String, so the value needs converting
 * between them.
 */
package com.alvatia.witkey.model.order;

import com.alvatia.net.BaseRequest;

public class JoinSpecialCategoryRequest extends BaseRequest {

	private int specialType;
	private String token;

	public int getSpecialType() {
		return specialType;
	}

	public String getToken() {
		return token;
	}

	public void setSpecialType(int specialType) {
		this.specialType = specialType;
	}

	public void setToken(String token) {
		this.token = token;
	}

}
