/*
 * Response for the favourites list request; getList returns null, not an empty list, when no list
 * has been set.
 */
package com.alvatia.plugin.school.model;

import com.alvatia.model.base.BaseResponse;

import java.util.List;

public class FavouriteServiceResponse extends BaseResponse {
	private List<FavouriteServiceItem> list;

	public List<FavouriteServiceItem> getList() {
		return list;
	}

	public void setList(List<FavouriteServiceItem> list) {
		this.list = list;
	}
	
	

}
