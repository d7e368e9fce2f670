/*
 * A serializable advertising module: a list of AdverItem plus a target type and value and a page
 * title. The setter stores the list by reference, so callers share it with this object.
 * Serialising the model also requires that list and its elements to be serializable. The ints are
 * 0 until set.
 */
package com.alvatia.model.ad;

import com.telnoren.platform.model.AdverItem;

import java.util.List;
import java.io.Serializable;

public class AdverModel implements Serializable {
	private int moduleType;
	private List<AdverItem> adList;
	private int targetType;
	private String targetValue;
	private String pageTitle;

	public int getModuleType() {
		return moduleType;
	}

	public void setModuleType(int moduleType) {
		this.moduleType = moduleType;
	}

	public List<AdverItem> getAdList() {
		return adList;
	}

	public void setAdList(List<AdverItem> adList) {
		this.adList = adList;
	}

	public int getTargetType() {
		return targetType;
	}

	public void setTargetType(int targetType) {
		this.targetType = targetType;
	}

	public String getTargetValue() {
		return targetValue;
	}

	public void setTargetValue(String targetValue) {
		this.targetValue = targetValue;
	}

	public String getPageTitle() {
		return pageTitle;
	}

	public void setPageTitle(String pageTitle) {
		this.pageTitle = pageTitle;
	}
}
