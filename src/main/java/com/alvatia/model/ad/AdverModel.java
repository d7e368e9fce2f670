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

	public List<AdverItem> getAdList() {
		return adList;
	}

	public int getTargetType() {
		return targetType;
	}

	public String getTargetValue() {
		return targetValue;
	}

	public String getPageTitle() {
		return pageTitle;
	}
}
