/*
 * Request object extending BaseRequest that carries a quote id, a reason, a role type and a token.
 * It has plain accessors and no validation, so any field left unset keeps its Java default: 0 for
 * the numbers, null for the strings.
 */
package com.alvatia.model.grab;

import com.alvatia.model.base.BaseRequest;

public class GrabOrderCancelRequest extends BaseRequest {

	long quoteId;
	String reason;
	int roleType;
	String token;
	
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
