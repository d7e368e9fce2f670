/*
 * Request carrying the MarkTrackItem entries to mark. The getter returns the list as set, so it
 * may be null.
 */
package com.alvatia.model.order;

import com.alvatia.model.base.BaseRequest;

import java.util.List;

/**
 * 标注文件
 */
public class MarkTrackRequest extends BaseRequest {

	private List<MarkTrackItem> fileinfoList;

	public List<MarkTrackItem> getFileinfoList() {
		return fileinfoList;
	}

	public void setFileinfoList(List<MarkTrackItem> fileinfoList) {
		this.fileinfoList = fileinfoList;
	}

}
