/*
 * Serializable node in a tree of regions: each item has an id, a name, its parent's id and name, a
 * level, and a list of child items of the same type. Beside that data it holds screen state,
 * namely click, pull and hot flags, two TextView references and a PlaceMiddleView.ViewHolder, so
 * one object ties a region to the views that show it.
 */
package com.alvatia.model.shop;

import com.alvatia.app.screen.place_category.PlaceMiddleView;

import android.widget.TextView;

import java.util.List;
import java.io.Serializable;

public class ShopAddressItem implements Serializable {
	private boolean clicked;
	private int regionId;
	private String parentName;
	private String regionName;
	/**
	 * The two TextView fields and the view holder are only stored and returned, and nothing in
	 * this class updates them.
	 */
	private TextView mHotBindTextView;
	private TextView mNormalBindTextView;
	private boolean pulled;
	/**
	 * The child list stays null until set, and the setter keeps the given list itself, so a parent
	 * and the caller share the same children.
	 */
	private List<ShopAddressItem> list;
	/**
	 * The parent id and name and the level are stored as given and are never checked against the
	 * child list.
	 */
	private int parentId;
	private PlaceMiddleView.ViewHolder mViewHolder;
	private int level;
	private boolean hot;

	public boolean isClicked() {
		return clicked;
	}

	public void setClicked(boolean clicked) {
		this.clicked = clicked;
	}

	public int getRegionId() {
		return regionId;
	}

	public void setRegionId(int regionId) {
		this.regionId = regionId;
	}

	public String getParentName() {
		return parentName;
	}

	public void setParentName(String parentName) {
		this.parentName = parentName;
	}

	public String getRegionName() {
		return regionName;
	}

	public void setRegionName(String regionName) {
		this.regionName = regionName;
	}

	public TextView getmHotBindTextView() {
		return mHotBindTextView;
	}

	public void setmHotBindTextView(TextView mHotBindTextView) {
		this.mHotBindTextView = mHotBindTextView;
	}

	public TextView getmNormalBindTextView() {
		return mNormalBindTextView;
	}

	public void setmNormalBindTextView(TextView mNormalBindTextView) {
		this.mNormalBindTextView = mNormalBindTextView;
	}

	public boolean isPulled() {
		return pulled;
	}

	public void setPulled(boolean pulled) {
		this.pulled = pulled;
	}

	public List<ShopAddressItem> getList() {
		return list;
	}

	public void setList(List<ShopAddressItem> list) {
		this.list = list;
	}

	public int getParentId() {
		return parentId;
	}

	public void setParentId(int parentId) {
		this.parentId = parentId;
	}

	public PlaceMiddleView.ViewHolder getmViewHolder() {
		return mViewHolder;
	}

	public void setmViewHolder(PlaceMiddleView.ViewHolder mViewHolder) {
		this.mViewHolder = mViewHolder;
	}

	public int getLevel() {
		return level;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public boolean isHot() {
		return hot;
	}

	public void setHot(boolean hot) {
		this.hot = hot;
	}
}
