/*
 * Serializable pair of a long time value and a user key string. The time defaults to 0 and userKey
 * to null.
 */
package com.alvatia.model.screen;

import java.io.Serializable;

public class GoWebUrlJpcode implements Serializable {
	private long time;
	private String userKey;

	public long getTime() {
		return time;
	}

	public void setTime(long time) {
		this.time = time;
	}

	public String getUserKey() {
		return userKey;
	}

	public void setUserKey(String userKey) {
		this.userKey = userKey;
	}
}
