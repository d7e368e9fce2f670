/*
 * Authentication status for the user center: a numeric code with its message, and a real type with
 * its description, all held behind plain accessors.
 */
package com.alvatia.model.user_center;

import com.alvatia.model.base.BaseResponse;

public class AuthenResponse extends BaseResponse {

	/**
	 * 认证的状态：0 提交过认证申请，但没有审核;1 已认证通过;2 未认证;3 未认证,但不可以操作
	 */
	private int authCode;

	/**
	 * 认证狀態說明
	 */
	private String authMsg;

	/**
	 * 真实类型说明
	 */
	private String realMsg;

	/**
	 * 真实类型
	 */
	private String realType;

	/**
	 * An unset authCode reads as 0, which the field comment lists as submitted but not yet
	 * reviewed.
	 */
	public int getAuthCode() {
		return authCode;
	}

	public String getAuthMsg() {
		return authMsg;
	}

	public String getRealMsg() {
		return realMsg;
	}

	public String getRealType() {
		return realType;
	}

	public void setAuthCode(final int authCode) {
		this.authCode = authCode;
	}

	public void setAuthMsg(final String authMsg) {
		this.authMsg = authMsg;
	}

	public void setRealMsg(final String realMsg) {
		this.realMsg = realMsg;
	}

	public void setRealType(final String realType) {
		this.realType = realType;
	}

}
