/*
 * Response for the second-level channel request; the package-private list of SecondChannelItem is
 * null until setList is called.
 */
package com.alvatia.plugin.school.model;

import com.alvatia.model.base.BaseResponse;

import java.util.List;

public class SecondChannelListResponse extends BaseResponse{
	List<SecondChannelItem> list;

	public List<SecondChannelItem> getList() {
		return list;
	}

	public void setList(List<SecondChannelItem> list) {
		this.list = list;
	}
	
	

}
