/*
 * Serializable holder for a single state name string, which is null until set.
 */
package com.alvatia.model.order;

import java.io.Serializable;

public class TaskState implements Serializable {
	private String name;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
