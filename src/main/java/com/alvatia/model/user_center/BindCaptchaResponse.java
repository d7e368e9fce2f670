/*
 * Response model that adds two integer fields, vId and vType, to the fields inherited from the
 * common base response.
 */
package com.alvatia.model.user_center;

import com.alvatia.model.base.BaseResponse;

public class BindCaptchaResponse extends BaseResponse {
	private int vId;
	private int vType;
	
	public int getvId() {
		return vId;
	}
	public int getvType() {
		return vType;
	}
	public void setvId(int vId) {
		this.vId = vId;
	}
	public void setvType(int vType) {
		this.vType = vType;
	}
}
