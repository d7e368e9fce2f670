/*
 * Serializable holder for a single level string, which is null until set.
 */
package com.alvatia.model.order;

import java.io.Serializable;

public class SignLevel implements Serializable {
	private String level;

	public String getLevel() {
		return level;
	}

	public void setLevel(String level) {
		this.level = level;
	}
}
