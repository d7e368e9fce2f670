package com.alvatia.model.campaign;

import com.alvatia.model.base.BaseRequest;

/**
 * Extends BaseRequest with four string filters: activity id, room id, isDel and state. All are
 * null until set. isDel is a String rather than a boolean, so it goes out as whatever text the
 * caller supplies.
 */
public class GetServiceListRequest extends BaseRequest {
	private String activityId;
	private String roomId;
	private String isDel;
	private String state;

	public String getActivityId() {
		return activityId;
	}

	public void setActivityId(String activityId) {
		this.activityId = activityId;
	}

	public String getRoomId() {
		return roomId;
	}

	public void setRoomId(String roomId) {
		this.roomId = roomId;
	}

	public String getIsDel() {
		return isDel;
	}

	public void setIsDel(String isDel) {
		this.isDel = isDel;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}
}
