/*
 * Serializable holder for one text value, read and written only through its getter and setter.
 */
package com.alvatia.model.im;

import java.io.Serializable;

public class AutoReplyItem implements Serializable {
	private String context;

	public String getContext() {
		return context;
	}

	public void setContext(String context) {
		this.context = context;
	}
}
