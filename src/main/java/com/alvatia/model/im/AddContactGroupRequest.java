/*
 * Request carrying a groupName and a currentSeatId, both strings and null until set; nothing here
 * checks either one for emptiness.
 */
package com.alvatia.model.im;

import com.alvatia.model.base.BaseRequest;

public class AddContactGroupRequest extends BaseRequest {
	private String groupName;
	private String currentSeatId;

	public String getCurrentSeatId() {
		return currentSeatId;
	}

	public void setCurrentSeatId(String currentSeatId) {
		this.currentSeatId = currentSeatId;
	}

	public String getGroupName() {
		return groupName;
	}

	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}
}
