/*
 * Holds real-name verification as two Strings, realstatus and realType, rather than ints, so
 * compare codes as text, e.g. "1".equals(getRealstatus()). Both are null until set.
 */
package com.alvatia.bundle_userinfo.model;

import com.telnoren.platform.model.ZbjBaseResponse;

/**
 * 
 * @description: 实名认证返回值
 * 
 */
public class UserRealnameResponse extends ZbjBaseResponse {
	/**
	 * 实名认证方式 0 未认证 1 上传身份证认证 2实名卡认证
	 */
	/**
	 * 是否实名认证，0否，1是,2正在审核
	 */
	private String realstatus;

	/**
	 * 当前实名认证的状态
	 */
	private String realType;

	public String getRealType() {
		return realType;
	}

	public void setRealType(String realType) {
		this.realType = realType;
	}

	public String getRealstatus() {
		return realstatus;
	}

	public void setRealstatus(String realstatus) {
		this.realstatus = realstatus;
	}
}
