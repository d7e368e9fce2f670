package com.alvatia.model.im;

import com.alvatia.model.base.BaseRequest;

public class AddContactGroupRequest extends BaseRequest {
	private String groupName;

	public String getGroupName() {
		return groupName;
	}

	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}
}
