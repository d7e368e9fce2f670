package com.alvatia.model.im;

import com.alvatia.model.base.BaseResponse;

public class GetUserGroupIdResponse extends BaseResponse {
	private String groupName;
	private long groupId;

	public String getGroupName() {
		return groupName;
	}

	public long getGroupId() {
		return groupId;
	}
}
