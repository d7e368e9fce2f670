package com.alvatia.model.shop_dynamic;

import java.io.Serializable;

public class PicList implements Serializable {
	private String key;
	private int width;
	private int height;

	public String getKey() {
		return key;
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}
}
