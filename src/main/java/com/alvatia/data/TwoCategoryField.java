/*
 * Column definitions for the twoCateogry table. Each constant's type is the SQL text used for its
 * column, and index() is its ordinal, 0 to 4.
 */
package com.alvatia.data;

public enum TwoCategoryField implements Field {
	_id("INTEGER NOT NULL primary key"),preId("STRING"),preName("STRING"),twoCategoryId("STRING"),twoCategoryName("STRING");
	private String type = null;

	TwoCategoryField(String type) {
		this.type = type;
	}

	TwoCategoryField() {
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
