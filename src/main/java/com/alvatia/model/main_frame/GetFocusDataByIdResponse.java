/*
 * Response carrying one data value as a string.
 */
package com.alvatia.model.main_frame;

import com.alvatia.model.base.BaseResponse;

public class GetFocusDataByIdResponse extends BaseResponse {

	private String data;

	public String getData() {
		// A null or empty value is reported as "0", so an unset field and "" both read as "0".
		if(null==data||"".equals(data)){
			return "0";
		}
		return data;
	}

	public void setData(String data) {
		this.data = data;
	}
	
	
}
