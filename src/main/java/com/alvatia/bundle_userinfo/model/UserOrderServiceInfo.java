/*
 * Holds service scores as Number fields, so either integer or decimal values fit, and an absent
 * score stays null; only getPolicytype turns null into "". Callers must null-check the three
 * Number getters before calling intValue or doubleValue.
 */
package com.alvatia.bundle_userinfo.model;

public class UserOrderServiceInfo {
	private Number integrity;
	private Number store_ratings;
	private String policytype;
	private Number refund_exponent;

	public Number getIntegrity() {
		return integrity;
	}

	public void setIntegrity(Number integrity) {
		this.integrity = integrity;
	}

	public Number getStore_ratings() {
		return store_ratings;
	}

	public void setStore_ratings(Number store_ratings) {
		this.store_ratings = store_ratings;
	}

	public String getPolicytype() {
		return policytype == null ? "" : policytype;
	}

	public void setPolicytype(String policytype) {
		this.policytype = policytype;
	}

	public Number getRefund_exponent() {
		return refund_exponent;
	}

	public void setRefund_exponent(Number refund_exponent) {
		this.refund_exponent = refund_exponent;
	}

}
