/*
 * Request model naming a user by third-party id, a seat, and a group by long id; both string
 * getters map null to an empty string.
 */
package com.alvatia.model.im;

import com.alvatia.model.base.BaseRequest;

public class GetGroupMemberInfoRequest extends BaseRequest {
	
	private String thirdUserId;
	
	private String seatId;

	/**
	 * An unset group id reads as 0.
	 */
	private long groupId;

	public String getThirdUserId() {
		return thirdUserId == null ? "" : thirdUserId;
	}

	public void setThirdUserId(String thirdUserId) {
		this.thirdUserId = thirdUserId;
	}

	public String getSeatId() {
		return seatId == null ? "" : seatId;
	}

	public void setSeatId(String seatId) {
		this.seatId = seatId;
	}

	public long getGroupId() {
		return groupId;
	}

	public void setGroupId(long groupId) {
		this.groupId = groupId;
	}
	
}
