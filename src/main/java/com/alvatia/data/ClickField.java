/*
 * Column definitions for the click table; index() is the declaration position, so _id is 0,
 * clickid 1 and content 2.
 */
package com.alvatia.data;

public enum ClickField implements Field {
	_id("INTEGER NOT NULL primary key"),clickid("STRING"),content("STRING");
	private String type = null;

	ClickField(String type) {
		this.type = type;
	}

	ClickField() {
		this("TEXT");
	}

	@Override
	public int index() {
		return ordinal();
	}

	@Override
	public String type() {
		return this.type;
	}
}
