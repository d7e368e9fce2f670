package com.alvatia.model.shop;

import java.io.Serializable;

public class ServiceDescriptionItem implements Serializable {
	private String image;
	public String text;
	public String image;

	public String getImage() {
		return image;
	}
}
