/*
 * Serializable category tree node holding children, a name, an int id, a parent name, a parent id,
 * and clicked, pulled and enter flags. It also keeps references to a TextView and a
 * CateBottomView.ViewHolder. The parent id can be set either from an int or from a decimal string.
 */
package com.alvatia.model.screen;

import com.alvatia.app.screen.place_category.CateBottomView;

import android.widget.TextView;

import java.util.List;
import java.io.Serializable;

public class CategoryItem implements Serializable {
	private List<CategoryItem> children;
	private String name;
	private boolean clicked;
	private boolean pulled;
	private int categoryId;
	private String parentName;
	/**
	 * android.widget.TextView does not implement Serializable, so writing this object out with a
	 * non-null normalTextView throws NotSerializableException.
	 */
	private TextView normalTextView;
	private CateBottomView.ViewHolder viewHolder;
	private int parentId;
	private boolean enter;

	public List<CategoryItem> getChildren() {
		return children;
	}

	public void setChildren(List<CategoryItem> children) {
		this.children = children;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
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

	public int getCategoryId() {
		return categoryId;
	}

	public void setCategoryId(int categoryId) {
		this.categoryId = categoryId;
	}

	public String getParentName() {
		return parentName;
	}

	public void setParentName(String parentName) {
		this.parentName = parentName;
	}

	public TextView getNormalTextView() {
		return normalTextView;
	}

	public void setNormalTextView(TextView normalTextView) {
		this.normalTextView = normalTextView;
	}

	public CateBottomView.ViewHolder getViewHolder() {
		return viewHolder;
	}

	public void setViewHolder(CateBottomView.ViewHolder viewHolder) {
		this.viewHolder = viewHolder;
	}

	public int getParentId() {
		return parentId;
	}

	public void setParentId(int parentId) {
		this.parentId = parentId;
	}

	/**
	 * Uses Integer.parseInt, so "12" sets parentId to 12. A null, "" or "12a" throws
	 * NumberFormatException and leaves parentId unchanged.
	 */
	public void setParentId(String parentId) {
		this.parentId = Integer.parseInt(parentId);
	}

	public boolean isEnter() {
		return enter;
	}

	public void setEnter(boolean enter) {
		this.enter = enter;
	}
}
