package com.alvatia.witkey.model.updateface;

import com.alvatia.net.BaseResponse;

/**
 * The address of the face picture the server keeps now.
 */
public class UpdateFaceResponse extends BaseResponse {
	private String face;

	public String getFace() {
		return face;
	}

	public void setFace(String face) {
		this.face = face;
	}
}
