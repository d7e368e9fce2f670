package com.alvatia.witkey.model.user;

import com.alvatia.net.BaseResponse;
import java.io.Serializable;

/**
 * TODO-DOC
 */
public class VIPCardResponse extends BaseResponse implements Serializable {
	private String mobile;
	private String qq;

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getQq() {
		return qq;
	}

	public void setQq(String qq) {
		this.qq = qq;
	}
}
