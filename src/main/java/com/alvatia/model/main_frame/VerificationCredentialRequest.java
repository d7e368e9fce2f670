/*
 * Request carrying one optional special type string, stored and returned unchanged, including
 * null.
 */
package com.alvatia.model.main_frame;

import com.alvatia.model.base.BaseRequest;

public class VerificationCredentialRequest extends BaseRequest {
	private String specialType;

	public String getSpecialType() {
		return specialType;
	}

	public void setSpecialType(String specialType) {
		this.specialType = specialType;
	}

}
