/*
 * Serializable report entry pairing a ZbjClickPage and a ZbjClickElement with a long time value
 * and a version string.
 */
package com.alvatia.data_report;

import java.io.Serializable;

/**
 * 数据上报实体类
 */
public class ClickLog implements Serializable {

	private static final long serialVersionUID = 5042244779959880342L;

	/**
	 * Parameter keys for platform, name, time and version; this class declares them but builds no
	 * output itself.
	 */
	public static final String KEY_PLATFORM = "LCP";
	/**
	 * Platform value paired with KEY_PLATFORM.
	 */
	public static final String platform = "a";

	public static final String KEY_NAME = "LCN";
	public static final String KEY_TIME = "LTS";

	public static final String KEY_VERSION = "LCV";

	private ZbjClickPage clickPage;
	private ZbjClickElement clickElement;

	private long time;

	private String version;

	public ZbjClickPage getClickPage() {
		return clickPage;
	}

	public void setClickPage(ZbjClickPage clickPage) {
		this.clickPage = clickPage;
	}

	public ZbjClickElement getClickElement() {
		return clickElement;
	}

	public void setClickElement(ZbjClickElement clickElement) {
		this.clickElement = clickElement;
	}

	public long getTime() {
		return time;
	}

	public void setTime(long time) {
		this.time = time;
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}


}
