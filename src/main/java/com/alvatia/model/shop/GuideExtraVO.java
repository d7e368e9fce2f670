package com.alvatia.model.shop;

import java.io.Serializable;

public class GuideExtraVO implements Serializable {
	private String mode;
	private String url;
	private String loginType;

	public String getMode() {
		return mode;
	}

	public void setMode(String mode) {
		this.mode = mode;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getLoginType() {
		return loginType;
	}

	public void setLoginType(String loginType) {
		this.loginType = loginType;
	}
}
