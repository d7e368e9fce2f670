/*
 * Response model holding one numeric consult id, which reads as 0 when the response never set it.
 */
package com.alvatia.model.im;

import com.alvatia.model.base.BaseResponse;

public class CreateConsultantIdResponse extends BaseResponse {
	
	private long consultId;
	
	public long getConsultId() {
		return consultId;
	}

	public void setConsultId(long consultId) {
		this.consultId = consultId;
	}

}
