/*
 * Response model that adds one responseInfo string to the BaseResponse fields.
 */
package com.alvatia.model.grab;

import com.alvatia.model.base.BaseResponse;

public class GetAcceptResponseTimeResponse extends BaseResponse {
	
	
	private String responseInfo;


	public String getResponseInfo() {
		// A null value is read back as an empty string, so callers need no null check.
		return responseInfo == null ? "" : responseInfo;
	}


	public void setResponseInfo(String responseInfo) {
		this.responseInfo = responseInfo;
	}
	
	
}
