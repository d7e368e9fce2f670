/*
 * Holds one impression label string, yx_name, with a plain getter and setter.
 */
package com.alvatia.witkey.model.assess;

/**
 * 
 * 雇主印象
 * 
 * 
 */
public class ImpressionStream {

	/**
	 * 印象标签
	 */
	String yx_name;

	public String getYx_name() {
		return yx_name;
	}

	public void setYx_name(String yx_name) {
		this.yx_name = yx_name;
	}
}
