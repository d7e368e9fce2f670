/*
 * Serializable tree node holding a string id, a list of child Category nodes and a clicked flag.
 * The children list stays null until set, so code walking the tree must check it before recursing.
 */
package com.alvatia.model.screen;

import java.util.List;
import java.io.Serializable;

public class Category implements Serializable {
	private String id;
	private List<Category> children;
	private boolean clicked;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public List<Category> getChildren() {
		return children;
	}

	public void setChildren(List<Category> children) {
		this.children = children;
	}

	public boolean isClicked() {
		return clicked;
	}

	public void setClicked(boolean clicked) {
		this.clicked = clicked;
	}
}
