/*
 * Bean for one reason option, with an alert flag, a reason string and an sid number.
 */
package com.alvatia.model.order;

public class TradeReason {
	private boolean alert;
	private String reasonStr;
	private int sid;

	public boolean isAlert() {
		return alert;
	}

	public void setAlert(boolean alert) {
		this.alert = alert;
	}

	public String getReasonStr() {
		// Returns "" rather than null, so callers never receive null here.
		return reasonStr == null ? "" : reasonStr;
	}

	public void setReasonStr(String reasonStr) {
		this.reasonStr = reasonStr;
	}

	public int getSid() {
		return sid;
	}

	public void setSid(int sid) {
		this.sid = sid;
	}
}
