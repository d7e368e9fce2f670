/*
 * Serializable holder for one tip: a flag saying whether a tip exists, plus its jump url, title
 * and content.
 */
package com.alvatia.model.shop;

import java.io.Serializable;

public class OpenedShopTip implements Serializable {
	/**
	 * The flag is false by default and the three strings stay null until set, and the class does
	 * not tie the flag to the strings.
	 */
	private boolean hasTip;
	private String jumpUrl;
	private String title;
	private String content;

	public boolean isHasTip() {
		return hasTip;
	}

	public void setHasTip(boolean hasTip) {
		this.hasTip = hasTip;
	}

	public String getJumpUrl() {
		return jumpUrl;
	}

	public void setJumpUrl(String jumpUrl) {
		this.jumpUrl = jumpUrl;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}
}
