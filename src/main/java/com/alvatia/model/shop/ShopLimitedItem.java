/*
 * Serializable pair of a limit text and an int state, with no logic beyond the accessors.
 */
package com.alvatia.model.shop;

import java.io.Serializable;

public class ShopLimitedItem implements Serializable {
	private String limitinfo;
	private int state;

	public String getLimitinfo() {
		return limitinfo;
	}

	public void setLimitinfo(String limitinfo) {
		this.limitinfo = limitinfo;
	}

	public int getState() {
		return state;
	}

	public void setState(int state) {
		this.state = state;
	}
}
