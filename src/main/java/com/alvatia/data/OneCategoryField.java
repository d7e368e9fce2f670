/*
 * Column definitions for the onecategory table; index() gives position 0 for _id, 1 for
 * oneCategoryId and 2 for oneCategoryName.
 */
package com.alvatia.data;

public enum OneCategoryField implements Field {
	_id("INTEGER NOT NULL primary key"),oneCategoryId("STRING"),oneCategoryName("STRING");
	private String type = null;

	OneCategoryField(String type) {
		this.type = type;
	}

	OneCategoryField() {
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
