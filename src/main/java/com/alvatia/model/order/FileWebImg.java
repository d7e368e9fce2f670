/*
 * Serializable wrapper around a single url string, which is null until set.
 */
package com.alvatia.model.order;

import java.io.Serializable;

public class FileWebImg implements Serializable {

	private String url;

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
