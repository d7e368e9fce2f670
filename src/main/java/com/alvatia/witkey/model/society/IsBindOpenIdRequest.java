package com.alvatia.witkey.model.society;

import com.alvatia.net.BaseRequest;
import java.io.Serializable;

/**
 * TODO-DOC
 */
public class IsBindOpenIdRequest extends BaseRequest implements Serializable {
	private String openid;
	private String type;

	public String getOpenid() {
		return openid;
	}

	public void setOpenid(String openid) {
		this.openid = openid;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}
}
