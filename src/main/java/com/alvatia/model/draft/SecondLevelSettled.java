/*
 * Serializable tree-like node with string id, butType and parentId fields plus a list of children.
 */
package com.alvatia.model.draft;

import java.util.List;
import java.io.Serializable;

public class SecondLevelSettled implements Serializable {
	private String id;
	private String butType;
	private String parentId;
	/**
	 * Elements are typed only as Object, so a reader must check and cast each one; the list is
	 * null until set and shared by reference.
	 */
	private List<Object> children;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getButType() {
		return butType;
	}

	public void setButType(String butType) {
		this.butType = butType;
	}

	public String getParentId() {
		return parentId;
	}

	public void setParentId(String parentId) {
		this.parentId = parentId;
	}

	public List<Object> getChildren() {
		return children;
	}

	public void setChildren(List<Object> children) {
		this.children = children;
	}
}
