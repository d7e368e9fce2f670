/*
 * Serializable attachment entry with a name and a target URL string, each stored and returned
 * unchanged.
 */
package com.alvatia.model.order;

import java.io.Serializable;

public class AttachmentsItems implements Serializable {
	private String name;
	private String targetUrl;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getTargetUrl() {
		return targetUrl;
	}

	public void setTargetUrl(String targetUrl) {
		this.targetUrl = targetUrl;
	}
}
