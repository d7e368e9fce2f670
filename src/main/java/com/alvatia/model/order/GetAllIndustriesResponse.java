/*
 * Response holding the industry list. getInfoList returns a fresh empty list when none was set, so
 * callers can iterate without a null check.
 */
package com.alvatia.model.order;

import com.alvatia.model.base.BaseResponse;

import java.util.ArrayList;
import java.util.List;

public class GetAllIndustriesResponse extends BaseResponse {

	private List<IndustryInfo> infoList;

	public List<IndustryInfo> getInfoList() {
		return infoList == null ? new ArrayList<IndustryInfo>(0) : infoList;
	}

	public void setInfoList(List<IndustryInfo> infoList) {
		this.infoList = infoList;
	}
	
}
