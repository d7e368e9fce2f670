/*
 * Category row for a filter list: a name and int id plus two booleans, clicked and pulled. The
 * holder never links or resets these flags, so whoever shows the rows keeps them consistent.
 */
package com.alvatia.witkey.model.category;

import java.io.Serializable;

/**
 * One task category of the filter screen; clicked and pulled tell the row state.
 */
public class Category implements Serializable {
	private String name;
	/**
	 * An int, unlike the String category_id of CategoryStream.
	 */
	private int id;
	private boolean clicked;
	private boolean pulled;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public boolean isClicked() {
		return clicked;
	}

	public void setClicked(boolean clicked) {
		this.clicked = clicked;
	}

	public boolean isPulled() {
		return pulled;
	}

	public void setPulled(boolean pulled) {
		this.pulled = pulled;
	}
}
