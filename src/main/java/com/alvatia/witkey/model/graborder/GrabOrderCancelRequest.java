/*
 * Request model carrying a token, a quote id, a reason text and an int role type, each exposed
 * through a getter and a setter.
 */
package com.alvatia.witkey.model.graborder;

import com.alvatia.net.BaseRequest;

public class GrabOrderCancelRequest extends BaseRequest{

	String token;
	/**
	 * The quote id is a primitive long and roleType a primitive int, so both stay 0 until their
	 * setters run.
	 */
	long quoteId;
	String reason; // 取消原因
	int roleType; // 区分不同角色

	public long getQuoteId() {
		return quoteId;
	}

	public String getReason() {
		return reason;
	}

	public int getRoleType() {
		return roleType;
	}

	public String getToken() {
		return token;
	}

	public void setQuoteId(long quoteId) {
		this.quoteId = quoteId;
	}

	public void setReason(String reason) {
		this.reason = reason;
	}

	public void setRoleType(int roleType) {
		this.roleType = roleType;
	}

	public void setToken(String token) {
		this.token = token;
	}
}
