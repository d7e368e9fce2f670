/*
 * Holds a single from field, the only value kept for each unread message.
 */
package com.alvatia.witkey.model.fufu;

import java.io.Serializable;

/**
 * One unread web-IM message; from is the sender's id.
 */
public class WebUnStream implements Serializable {
	private String from;

	public String getFrom() {
		return from;
	}

	public void setFrom(String from) {
		this.from = from;
	}
}
