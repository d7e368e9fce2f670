/*
 * Response extending BaseResponse that returns a group's name and long id.
 */
package com.alvatia.model.im;

import com.alvatia.model.base.BaseResponse;

public class GetUserGroupIdResponse extends BaseResponse {
	private String groupName;
	/**
	 * Primitive long, so a response that sets no id leaves 0.
	 */
	private long groupId;

	public String getGroupName() {
		return groupName;
	}

	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}

	public long getGroupId() {
		return groupId;
	}

	public void setGroupId(long groupId) {
		this.groupId = groupId;
	}
}
