/*
 * Request with the same String token and specialType pair as VerificationCredentialRequest; unlike
 * JoinSpecialCategoryRequest, specialType is text, so no numeric form is enforced.
 */
package com.alvatia.witkey.model.order;

import com.alvatia.net.BaseRequest;

public class JudgeSpecialCategoryRequest extends BaseRequest {

	private String specialType;
	private String token;

	public String getSpecialType() {
		return specialType;
	}

	public String getToken() {
		return token;
	}

	public void setSpecialType(String specialType) {
		this.specialType = specialType;
	}

	public void setToken(String token) {
		this.token = token;
	}

}
