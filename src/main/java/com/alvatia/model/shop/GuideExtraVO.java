/*
 * Serializable value object holding an int mode, a url string and an int login type, with no logic
 * beyond the accessors.
 */
package com.alvatia.model.shop;

import java.io.Serializable;

public class GuideExtraVO implements Serializable {
	private int mode;
	private String url;
	private int loginType;

	public int getMode() {
		return mode;
	}

	public void setMode(int mode) {
		this.mode = mode;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public int getLoginType() {
		return loginType;
	}

	public void setLoginType(int loginType) {
		this.loginType = loginType;
	}
}
