package com.alvatia.model.im;

import java.io.Serializable;

public class UserFace implements Serializable {
	private String userId;
	private String remarkName;
	private String brandName;
	private String face;

	public String getUserId() {
		return userId;
	}

	public String getRemarkName() {
		return remarkName;
	}

	public String getBrandName() {
		return brandName;
	}

	public String getFace() {
		return face;
	}
}
