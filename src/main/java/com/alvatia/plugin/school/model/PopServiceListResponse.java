/*
 * Response for the hot list request; its list of PopServiceItem entries is null until setList is
 * called.
 */
package com.alvatia.plugin.school.model;

import com.alvatia.model.base.BaseResponse;

import java.util.List;

public class PopServiceListResponse extends BaseResponse {
	List<PopServiceItem> list;

	public List<PopServiceItem> getList() {
		return list;
	}

	public void setList(List<PopServiceItem> list) {
		this.list = list;
	}

}
