/*
 * Serializable image entry: a String key plus integer width and height, which stay 0 when no size
 * was given.
 */
package com.alvatia.model.shop_dynamic;

import java.io.Serializable;

public class PicList implements Serializable {
	private String key;
	private int width;
	private int height;

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public int getWidth() {
		return width;
	}

	public void setWidth(int width) {
		this.width = width;
	}

	public int getHeight() {
		return height;
	}

	public void setHeight(int height) {
		this.height = height;
	}
}
