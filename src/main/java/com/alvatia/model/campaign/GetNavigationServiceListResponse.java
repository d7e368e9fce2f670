/*
 * Response wrapping a list of GetNavigationServiceListModel entries; the getter returns null when
 * no list was set, with no empty-list fallback.
 */
package com.alvatia.model.campaign;

import com.alvatia.model.base.BaseResponse;

import java.util.List;

public class GetNavigationServiceListResponse extends BaseResponse {

	private List<GetNavigationServiceListModel> list;

	public List<GetNavigationServiceListModel> getList() {
		return list;
	}

	public void setList(List<GetNavigationServiceListModel> list) {
		this.list = list;
	}

}
