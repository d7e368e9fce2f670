package com.alvatia.model.shop;

import java.io.Serializable;

public class ServiceFileItem implements Serializable {
	private int url;

	public int getUrl() {
		return url;
	}

	public void setUrl(int url) {
		this.url = url;
	}
}
