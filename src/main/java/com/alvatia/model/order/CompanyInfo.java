/*
 * Company profile with an industry code and name, a company name, and int codes for property,
 * scale and stage, exposed through plain getters and setters.
 */
package com.alvatia.model.order;

public class CompanyInfo
{
	/**
	 * The int fields default to 0 and the strings to null when never set, so a 0 code cannot be
	 * told apart from a missing one. Only this class carries the numeric comIndustry;
	 * EmployerInfoResponse has just the name.
	 */
	private int comIndustry;
	private String comIndustryName;
	private String comName;
	private int comProperty;
	private int comScale;
	private int comStage;
	public int getComIndustry() {
		return comIndustry;
	}
	public void setComIndustry(int comIndustry) {
		this.comIndustry = comIndustry;
	}
	public String getComIndustryName() {
		return comIndustryName;
	}
	public void setComIndustryName(String comIndustryName) {
		this.comIndustryName = comIndustryName;
	}
	public String getComName() {
		return comName;
	}
	public void setComName(String comName) {
		this.comName = comName;
	}
	public int getComScale() {
		return comScale;
	}
	public void setComScale(int comScale) {
		this.comScale = comScale;
	}
	public int getComProperty() {
		return comProperty;
	}
	public void setComProperty(int comProperty) {
		this.comProperty = comProperty;
	}
	public int getComStage() {
		return comStage;
	}
	public void setComStage(int comStage) {
		this.comStage = comStage;
	}

}
