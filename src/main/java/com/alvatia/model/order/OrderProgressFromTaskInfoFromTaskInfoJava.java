/*
 * Serializable step holding a name and a current flag. Nothing here enforces that only one step in
 * a list is marked current.
 */
package com.alvatia.model.order;

import java.io.Serializable;

public class OrderProgressFromTaskInfoFromTaskInfoJava implements Serializable {
	private String name;
	private boolean current;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public boolean isCurrent() {
		return current;
	}

	public void setCurrent(boolean current) {
		this.current = current;
	}
}
