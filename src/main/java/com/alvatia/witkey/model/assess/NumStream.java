/*
 * Holds four counts as Strings with plain accessors; each setter works alone, so all_num is never
 * derived from the other three.
 */
package com.alvatia.witkey.model.assess;

public class NumStream {

	/**
	 * Kept as text, so numeric use needs parsing, and a null or non-numeric value reaches the
	 * caller as set.
	 */
	private String all_num;
	private String bad_num;
	private String good_num;
	private String middle_num;

	public String getAll_num() {
		return all_num;
	}

	public String getBad_num() {
		return bad_num;
	}

	public String getGood_num() {
		return good_num;
	}

	public String getMiddle_num() {
		return middle_num;
	}

	public void setAll_num(String all_num) {
		this.all_num = all_num;
	}

	public void setBad_num(String bad_num) {
		this.bad_num = bad_num;
	}

	public void setGood_num(String good_num) {
		this.good_num = good_num;
	}

	public void setMiddle_num(String middle_num) {
		this.middle_num = middle_num;
	}
}
