/*
 * Plain pair of a scale id and its description text, defaulting to 0 and null.
 */
package com.alvatia.bundle_userinfo.model;

public class SuperWorkUserCompanyScale {
	// id
	private int scaleId;
	// 描述
	private String scaleDetails;

	public int getScaleId() {
		return scaleId;
	}

	public void setScaleId(int scaleId) {
		this.scaleId = scaleId;
	}

	public String getScaleDetails() {
		return scaleDetails;
	}

	public void setScaleDetails(String scaleDetails) {
		this.scaleDetails = scaleDetails;
	}

}
