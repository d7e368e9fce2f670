/*
 * Response with a message, a withdraw state string and a long nowithdrawTime; the two string
 * getters map null to an empty string.
 */
package com.alvatia.bundle_userinfo.model;

import com.telnoren.platform.model.ZbjBaseResponse;

public class GetMoneyStateResponse extends ZbjBaseResponse {
	private String msg;
	private String withdrawState;
	private long nowithdrawTime;

	public String getMsg() {
		return msg == null ? "" : msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public String getWithdrawState() {
		return withdrawState == null ? "" : withdrawState;
	}

	public void setWithdrawState(String withdrawState) {
		this.withdrawState = withdrawState;
	}

	/**
	 * Returns the stored value, 0 when the response left it unset.
	 */
	public long getNowithdrawTime() {
		return nowithdrawTime;
	}

	public void setNowithdrawTime(long nowithdrawTime) {
		this.nowithdrawTime = nowithdrawTime;
	}

}
