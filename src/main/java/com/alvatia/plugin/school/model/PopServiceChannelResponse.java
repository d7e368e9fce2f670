/*
 * Response for the channel request; PopServiceController.getChannel copies its list into
 * SchoolCache when the list is non-empty.
 */
package com.alvatia.plugin.school.model;

import com.alvatia.model.base.BaseResponse;

import java.util.List;

public class PopServiceChannelResponse extends BaseResponse {
	List<PopServiceChannelItem> list;

	public List<PopServiceChannelItem> getList() {
		return list;
	}

	public void setList(List<PopServiceChannelItem> list) {
		this.list = list;
	}

}
