/*
 * Request model with two string fields, struids and type, which are set and read through plain
 * accessors.
 */
package com.alvatia.witkey.model.fufu;

import com.alvatia.net.BaseRequest;

public class GetUserFaceRequest extends BaseRequest {

	private String struids;

	/* 取用户头像的类型 */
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
