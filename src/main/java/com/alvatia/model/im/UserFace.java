/*
 * Serializable user display record holding a string id, a remark name, a brand name and a face
 * string.
 */
package com.alvatia.model.im;

import java.io.Serializable;

public class UserFace implements Serializable {
	private String userId;
	/**
	 * remarkName and brandName are stored separately, and nothing here picks which one to show.
	 */
	private String remarkName;
	private String brandName;
	private String face;

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getRemarkName() {
		return remarkName;
	}

	public void setRemarkName(String remarkName) {
		this.remarkName = remarkName;
	}

	public String getBrandName() {
		return brandName;
	}

	public void setBrandName(String brandName) {
		this.brandName = brandName;
	}

	public String getFace() {
		return face;
	}

	public void setFace(String face) {
		this.face = face;
	}
}
