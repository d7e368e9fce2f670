/*
 * Response listing the tab descriptions, with a getter that never returns null.
 */
package com.alvatia.model.main_frame;

import com.alvatia.model.base.BaseResponse;

import java.util.ArrayList;
import java.util.List;

public class TabInfoResponse extends BaseResponse {

	private List<TabInfo> tabInfos;

	public List<TabInfo> getTabInfos() {
		// A new empty list is returned but not stored, so changes made to it do not reach the
		// response.
		return null ==tabInfos? new ArrayList<TabInfo>(0):tabInfos;
	}

	public void setTabInfos(List<TabInfo> tabInfos) {
		this.tabInfos = tabInfos;
	}
	
	
}
