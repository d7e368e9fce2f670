/*
 * Bean for one choice of the filter pop-up, read and toggled through its setters.
 */
package com.alvatia.bundle_trademanage.model;

/**
 * One choice of the order filter pop-up: the filter value, its label and whether it is chosen.
 */
public class OrderPopListData {
	private int id;
	private String name;
	/**
	 * False until set, so a fresh choice starts unchecked.
	 */
	private boolean checked;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public boolean isChecked() {
		return checked;
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
	}
}
