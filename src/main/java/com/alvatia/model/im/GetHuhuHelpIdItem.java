/*
 * Serializable record of three int values, a type, a mark id and a user id, each with a direct
 * getter and setter.
 */
package com.alvatia.model.im;

import java.io.Serializable;

public class GetHuhuHelpIdItem implements Serializable {
	private int type;
	private int markId;
	/**
	 * Held as int here, while GetUserStateRequest uses Long and UserFace uses String for user ids.
	 */
	private int userId;

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public int getMarkId() {
		return markId;
	}

	public void setMarkId(int markId) {
		this.markId = markId;
	}

	public int getUserId() {
		return userId;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}
}
