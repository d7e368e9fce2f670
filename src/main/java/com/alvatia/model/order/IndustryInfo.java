/*
 * Industry entry pairing a display name with a numeric id. The name getter returns null when
 * unset, and the id defaults to 0.
 */
package com.alvatia.model.order;

public class IndustryInfo {
	private String comIndustryName;
	//行业id
	private long industryId;
	
	public String getComIndustryName() {
		return comIndustryName;
	}

	public void setComIndustryName(String comIndustryName) {
		this.comIndustryName = comIndustryName;
	}

	public long getIndustryId() {
		return industryId;
	}

	public void setIndustryId(long industryId) {
		this.industryId = industryId;
	}
}
