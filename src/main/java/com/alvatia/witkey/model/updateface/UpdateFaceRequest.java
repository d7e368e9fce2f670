/*
 * Holds the token, the image path and the size of one face upload as plain String fields with
 * getters and setters. Width and height are Strings too, so a numeric size has to be turned into
 * text before it is set.
 */
package com.alvatia.witkey.model.updateface;

import com.alvatia.net.BaseRequest;

/**
 * Uploads a new face picture; face is the local path of the image file sent with it.
 */
public class UpdateFaceRequest extends BaseRequest {
	private String token;
	private String face;
	private String width;
	private String height;

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public String getFace() {
		return face;
	}

	public void setFace(String face) {
		this.face = face;
	}

	public String getWidth() {
		return width;
	}

	public void setWidth(String width) {
		this.width = width;
	}

	public String getHeight() {
		return height;
	}

	public void setHeight(String height) {
		this.height = height;
	}
}
