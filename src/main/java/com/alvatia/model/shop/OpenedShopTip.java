package com.alvatia.model.shop;

import java.io.Serializable;

public class OpenedShopTip implements Serializable {
	private boolean hasTip;
	private String jumpUrl;
	private String title;
	private String content;

	public boolean isHasTip() {
		return hasTip;
	}

	public String getJumpUrl() {
		return jumpUrl;
	}

	public String getTitle() {
		return title;
	}

	public String getContent() {
		return content;
	}
}
