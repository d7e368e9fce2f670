/*
 * Response holding a flat list of attention items, a list of named attention groups and a URL.
 */
package com.alvatia.model.main_frame;

import com.alvatia.model.base.BaseResponse;

import java.util.ArrayList;
import java.util.List;

public class AttentionDataResponse extends BaseResponse {

	private List<AttentionDataItem> attentionData;
	private List<AttentionData> items;

	private String url;

	public List<AttentionDataItem> getAttentionData() {
		// This getter falls back to a fresh, unstored empty list when the field is null.
		return null == attentionData ? new ArrayList<AttentionDataItem>()
				: attentionData;
	}

	public void setAttentionData(List<AttentionDataItem> attentionData) {
		this.attentionData = attentionData;
	}

	public List<AttentionData> getItems() {
		// Unlike getAttentionData, this getter can return null, so check for it before iterating.
		return items;
	}

	public void setItems(List<AttentionData> items) {
		this.items = items;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

}
