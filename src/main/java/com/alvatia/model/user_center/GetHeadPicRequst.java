/*
 * Avatar lookup request carrying two strings, struids and type, which are stored and returned
 * unchanged.
 */
package com.alvatia.model.user_center;

import com.alvatia.model.base.BaseRequest;

public class GetHeadPicRequst extends BaseRequest {

	private String struids;
	private String type;

	public String getStruids() {
		return struids;
	}

	public String getType() {
		return type;
	}

	public void setStruids(String struids) {
		this.struids = struids;
	}

	public void setType(String type) {
		this.type = type;
	}

}
