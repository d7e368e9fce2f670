/*
 * Response extending BaseResponse carrying one consult id string; SaveConsultRequest takes the
 * same kind of id alongside a session id.
 */
package com.alvatia.model.im;

import com.alvatia.model.base.BaseResponse;

public class GetConsultResponse extends BaseResponse {
	private String consultId;

	public String getConsultId() {
		return consultId;
	}

	public void setConsultId(String consultId) {
		this.consultId = consultId;
	}
}
