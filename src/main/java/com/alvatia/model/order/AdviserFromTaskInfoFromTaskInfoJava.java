/*
 * Serializable holder for one avatar string with a direct getter and setter.
 */
package com.alvatia.model.order;

import java.io.Serializable;

public class AdviserFromTaskInfoFromTaskInfoJava implements Serializable {
	private String avatar;

	public String getAvatar() {
		return avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}
}
