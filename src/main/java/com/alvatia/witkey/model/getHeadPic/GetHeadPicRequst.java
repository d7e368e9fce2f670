/*
 * Request model with struids and type strings, carrying the same fields and accessors as
 * GetUserFaceRequest in the fufu package.
 */
package com.alvatia.witkey.model.getHeadPic;

import com.alvatia.net.BaseRequest;

public class GetHeadPicRequst extends BaseRequest {
	private String struids;
	
	private String type; //取用户头像的类型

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
