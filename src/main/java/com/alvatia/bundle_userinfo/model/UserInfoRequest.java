/*
 * Requests member info using a field string, an isnewface flag and a vip string.
 */
package com.alvatia.bundle_userinfo.model;

import com.telnoren.platform.model.ZbjBaseRequest;

/**
 * 
 * @description: 获取会员信息
 * 
 */
public class UserInfoRequest extends ZbjBaseRequest {

	private String field;
	/**
	 * Defaults to 1, so a request built without setIsnewface still carries 1.
	 */
	private int isnewface = 1;
	private String vip;

	public String getField() {
		return field;
	}

	public void setField(String field) {
		this.field = field;
	}

	public int getIsnewface() {
		return isnewface;
	}

	public void setIsnewface(int isnewface) {
		this.isnewface = isnewface;
	}

	public String getVip() {
		return vip;
	}

	public void setVip(String vip) {
		this.vip = vip;
	}
}
