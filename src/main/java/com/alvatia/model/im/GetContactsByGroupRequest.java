/*
 * Request model naming a seat and a numeric group; the seat id reads as empty rather than null,
 * and the group id reads as 0 when unset.
 */
package com.alvatia.model.im;

import com.alvatia.model.base.BaseRequest;

public class GetContactsByGroupRequest extends BaseRequest {
	
	private String currentSeatId;

	private int groupId;
	
	public String getCurrentSeatId() {
		return currentSeatId == null ? "" : currentSeatId;
	}

	public void setCurrentSeatId(String currentSeatId) {
		this.currentSeatId = currentSeatId;
	}

	public int getGroupId() {
		return groupId;
	}

	public void setGroupId(int groupId) {
		this.groupId = groupId;
	}

}
