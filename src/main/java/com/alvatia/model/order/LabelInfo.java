/*
 * Serializable label that pairs a name with a selected flag.
 */
package com.alvatia.model.order;

import java.io.Serializable;

public class LabelInfo implements Serializable {
	private String name;
	private boolean hasSelected;

	/**
	 * The no-argument constructor leaves name null and hasSelected false. The two-argument
	 * constructor sets both fields at once.
	 */
	public LabelInfo() {
	}

	public LabelInfo(String name, boolean hasSelected) {
		this.name = name;
		this.hasSelected = hasSelected;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public boolean isHasSelected() {
		return hasSelected;
	}

	public void setHasSelected(boolean hasSelected) {
		this.hasSelected = hasSelected;
	}
}
