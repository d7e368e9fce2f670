/*
 * Response body for one ad space: the space key as an int plus its list of ad modules, each an
 * AdverModel, behind plain getters and setters.
 */
package com.alvatia.model.ad;

import com.alvatia.model.base.BaseResponse;

import java.util.List;

public class AdverStructsResponse extends BaseResponse {
	
	private int spaceKey;
	
	private List<AdverModel> moduleList;

	public int getSpaceKey() {
		return spaceKey;
	}

	public void setSpaceKey(int spaceKey) {
		this.spaceKey = spaceKey;
	}

	public List<AdverModel> getModuleList() {
		return moduleList;
	}

	public void setModuleList(List<AdverModel> moduleList) {
		this.moduleList = moduleList;
	}
}
