/*
 * One named group of attention items: a group name plus the items shown under it. Either field may
 * be null.
 */
package com.alvatia.model.main_frame;

import java.util.List;

public class AttentionData {
	private String groupName;
	private List<AttentionDataItem> showData;

	public String getGroupName() {
		return groupName;
	}

	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}

	public List<AttentionDataItem> getShowData() {
		return showData;
	}

	public void setShowData(List<AttentionDataItem> showData) {
		this.showData = showData;
	}

}
