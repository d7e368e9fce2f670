/*
 * Holds three String fields, desc, ismoney and isprepaid, with getters and setters and no checks.
 */
package com.alvatia.witkey.model.myjoin;

public class OrderStr {
	private String desc;
	/**
	 * ismoney and isprepaid are plain Strings; the class never converts or validates them.
	 */
	private String ismoney;
	private String isprepaid;

	public String getDesc() {
		return desc;
	}
	public String getIsmoney() {
		return ismoney;
	}
	public String getIsprepaid() {
		return isprepaid;
	}
	public void setDesc(String desc) {
		this.desc = desc;
	}
	public void setIsmoney(String ismoney) {
		this.ismoney = ismoney;
	}
	public void setIsprepaid(String isprepaid) {
		this.isprepaid = isprepaid;
	}
	

}
