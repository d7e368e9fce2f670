/*
 * Serializable category node with a name, a long id, a clicked flag and a list of sub-categories
 * of the same type, so entries nest into a tree of any depth. The subCategory list stays null
 * until set, so walks over the tree must check it before recursing.
 */
package com.alvatia.model.screen;

import java.util.List;
import java.io.Serializable;

public class JoinInCateItem implements Serializable {
	private boolean clicked;
	private String categoryName;
	private long categoryId;
	private List<JoinInCateItem> subCategory;

	public boolean isClicked() {
		return clicked;
	}

	public void setClicked(boolean clicked) {
		this.clicked = clicked;
	}

	public String getCategoryName() {
		return categoryName;
	}

	public void setCategoryName(String categoryName) {
		this.categoryName = categoryName;
	}

	public long getCategoryId() {
		return categoryId;
	}

	public void setCategoryId(long categoryId) {
		this.categoryId = categoryId;
	}

	public List<JoinInCateItem> getSubCategory() {
		return subCategory;
	}

	public void setSubCategory(List<JoinInCateItem> subCategory) {
		this.subCategory = subCategory;
	}
}
