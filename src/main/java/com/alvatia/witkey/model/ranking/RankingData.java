/*
 * One ranking entry: a brand name and a count, both held as strings and null until set.
 */
package com.alvatia.witkey.model.ranking;

public class RankingData {
	private String brandname;
	private String num;
	
	public String getBrandname() {
		return brandname;
	}
	
	public String getNum() {
		return num;
	}
	
	public void setBrandname(String brandname) {
		this.brandname = brandname;
	}
	
	public void setNum(String num) {
		this.num = num;
	}
}
