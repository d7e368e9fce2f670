package com.alvatia.model.shop;

import java.io.Serializable;

public class ServiceDescriptionItem implements Serializable {
	public String text;
	public String image;

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}
}
