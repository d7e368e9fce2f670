/*
 * Serializable push payload that pairs a title with its PushData body. Both are plain properties
 * with no checks, so either may be null.
 */
package com.alvatia.app.notification.bean;

import java.io.Serializable;

public class PushRes implements Serializable {
	private PushData data;
	private String title;

	public PushData getData() {
		return data;
	}

	public void setData(PushData data) {
		this.data = data;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}
}
