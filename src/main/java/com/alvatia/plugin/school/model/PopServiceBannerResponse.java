/*
 * Wraps the PopServiceBannerItem entries of a banner response; the package-private list is null
 * until setList is called.
 */
package com.alvatia.plugin.school.model;

import com.alvatia.model.base.BaseResponse;

import java.util.List;

public class PopServiceBannerResponse extends BaseResponse {
	List<PopServiceBannerItem> list;

	public List<PopServiceBannerItem> getList() {
		return list;
	}

	public void setList(List<PopServiceBannerItem> list) {
		this.list = list;
	}
}
