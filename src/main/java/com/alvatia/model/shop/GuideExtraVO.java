package com.alvatia.model.shop;

import java.io.Serializable;

public class GuideExtraVO implements Serializable {
	private String mode;
	private String url;
	private String loginType;

	public String getMode() {
		return mode;
	}

	public String getUrl() {
		return url;
	}

	public String getLoginType() {
		return loginType;
	}
}
