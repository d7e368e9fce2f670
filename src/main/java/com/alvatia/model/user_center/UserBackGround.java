/*
 * Serializable holder for a single picture URL string, null until set.
 */
package com.alvatia.model.user_center;

import java.io.Serializable;

public class UserBackGround implements Serializable {
	private String pictureUrl;

	public String getPictureUrl() {
		return pictureUrl;
	}

	public void setPictureUrl(String pictureUrl) {
		this.pictureUrl = pictureUrl;
	}
}
