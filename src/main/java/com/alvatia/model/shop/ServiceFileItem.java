/*
 * Serializable holder for a single url string, which stays null until set.
 */
package com.alvatia.model.shop;

import java.io.Serializable;

public class ServiceFileItem implements Serializable {
	private String url;

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
