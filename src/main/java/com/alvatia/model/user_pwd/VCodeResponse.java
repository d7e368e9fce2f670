/*
 * Response carrying vId and vType, the same int pair the password change and reset requests hold;
 * both stay 0 unless set.
 */
package com.alvatia.model.user_pwd;

import com.alvatia.model.base.BaseResponse;

public class VCodeResponse extends BaseResponse {
	private int vId ;
	private int vType ;
	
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
