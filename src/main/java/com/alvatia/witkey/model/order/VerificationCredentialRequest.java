/*
 * Request carrying the same String token and specialType pair as JudgeSpecialCategoryRequest, so a
 * value can be copied between the two unchanged.
 */
package com.alvatia.witkey.model.order;

import com.alvatia.net.BaseRequest;

public class VerificationCredentialRequest extends BaseRequest {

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
