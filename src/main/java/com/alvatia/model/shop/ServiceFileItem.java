package com.alvatia.model.shop;

import java.io.Serializable;

public class ServiceFileItem implements Serializable {
	private int url;

	public int getUrl() {
		return url;
	}
}
