/*
 * Represents one step in a progress list: its name, its remaining time as text, and whether it is
 * the current step; the fields are public and are also reachable through the accessors.
 */
package com.alvatia.witkey.model.taskinfo;

import java.io.Serializable;

public class ProgressItem implements Serializable {

	private static final long serialVersionUID = -2905389966617094756L;
	public boolean current;
	public String name;
	public String remainingTime;

	public String getName() {
		return name;
	}

	public String getRemainingTime() {
		return remainingTime;
	}

	public boolean isCurrent() {
		return current;
	}

	public void setCurrent(boolean current) {
		this.current = current;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setRemainingTime(String remainingTime) {
		this.remainingTime = remainingTime;
	}

}
