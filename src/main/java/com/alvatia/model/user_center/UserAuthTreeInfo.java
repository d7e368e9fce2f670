/*
 * Serializable entry with an integer item id, a display name, an auth code, an integer status and
 * a canModify flag.
 */
package com.alvatia.model.user_center;

import java.io.Serializable;

public class UserAuthTreeInfo implements Serializable {
	private int itemId;
	private String authName;
	/**
	 * Its accessor is isCanModify rather than getCanModify, following the JavaBeans rule for
	 * primitive booleans; the flag stays false until set.
	 */
	private boolean canModify;
	private int status;
	private String authCode;

	public int getItemId() {
		return itemId;
	}

	public void setItemId(int itemId) {
		this.itemId = itemId;
	}

	public String getAuthName() {
		return authName;
	}

	public void setAuthName(String authName) {
		this.authName = authName;
	}

	public boolean isCanModify() {
		return canModify;
	}

	public void setCanModify(boolean canModify) {
		this.canModify = canModify;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public String getAuthCode() {
		return authCode;
	}

	public void setAuthCode(String authCode) {
		this.authCode = authCode;
	}
}
