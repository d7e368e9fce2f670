/*
 * Holds the banner items returned for the index banner request; the list field is package-private
 * and null until set.
 */
package com.telnoren.school.model;

import com.alvatia.plugin.school.model.PopServiceBannerItem;
import com.telnoren.platform.model.ZbjBaseResponse;

import java.util.List;

public class PopServiceBannerResponse extends ZbjBaseResponse {
	List<PopServiceBannerItem> list;

	public List<PopServiceBannerItem> getList() {
		return list;
	}

	public void setList(List<PopServiceBannerItem> list) {
		this.list = list;
	}
}
