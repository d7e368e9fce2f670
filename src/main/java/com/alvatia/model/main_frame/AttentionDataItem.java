/*
 * Serializable display item for a tracked figure, holding its value and unit as strings, a field
 * name and a display name, and flags for an add icon and access.
 */
package com.alvatia.model.main_frame;

import java.io.Serializable;

public class AttentionDataItem implements Serializable {
	/**
	 * The field and its accessors use the spelling vaule, so callers must use getVaule and
	 * setVaule exactly.
	 */
	private String vaule;
	private String showName;
	private String fieldName;
	private boolean addIconShow;
	private boolean hasAuth;
	/**
	 * The unit is kept apart from the value string, and nothing here joins them.
	 */
	private String unit;

	public String getVaule() {
		return vaule;
	}

	public void setVaule(String vaule) {
		this.vaule = vaule;
	}

	public String getShowName() {
		return showName;
	}

	public void setShowName(String showName) {
		this.showName = showName;
	}

	public String getFieldName() {
		return fieldName;
	}

	public void setFieldName(String fieldName) {
		this.fieldName = fieldName;
	}

	public boolean isAddIconShow() {
		return addIconShow;
	}

	public void setAddIconShow(boolean addIconShow) {
		this.addIconShow = addIconShow;
	}

	public boolean isHasAuth() {
		return hasAuth;
	}

	public void setHasAuth(boolean hasAuth) {
		this.hasAuth = hasAuth;
	}

	public String getUnit() {
		return unit;
	}

	public void setUnit(String unit) {
		this.unit = unit;
	}
}
