/*
 * Request model with one adviser id, read back as an empty string when it was never set.
 */
package com.alvatia.model.im;

import com.alvatia.model.base.BaseRequest;

public class CreateConsultantIdRequest extends BaseRequest {
	
	private String adviserId;
	
    public String getAdviserId() {
		return adviserId == null ? "" : adviserId;
	}

	public void setAdviserId(String adviserId) {
		this.adviserId = adviserId;
	}

}
