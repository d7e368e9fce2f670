/*
 * Wraps the list of PopServiceItem entries returned by the hot list request; the field stays null
 * until setList runs.
 */
package com.telnoren.school.model;

import com.alvatia.plugin.school.model.PopServiceItem;
import com.telnoren.platform.model.ZbjBaseResponse;

import java.util.List;

public class PopServiceListResponse extends ZbjBaseResponse {
	List<PopServiceItem> list;

	public List<PopServiceItem> getList() {
		return list;
	}

	public void setList(List<PopServiceItem> list) {
		this.list = list;
	}
}
