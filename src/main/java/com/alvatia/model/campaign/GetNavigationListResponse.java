/*
 * Response holding a list of GetNavigationModel entries; unlike BannerResponse, its getter returns
 * null when no list was set.
 */
package com.alvatia.model.campaign;

import com.alvatia.model.base.BaseResponse;

import java.util.List;

public class GetNavigationListResponse extends BaseResponse{

	private List<GetNavigationModel> list;

	public List<GetNavigationModel> getList() {
		return list;
	}

	public void setList(List<GetNavigationModel> list) {
		this.list = list;
	}
	
}
