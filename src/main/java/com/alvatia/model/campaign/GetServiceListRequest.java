package com.alvatia.model.campaign;

import com.alvatia.model.base.BaseRequest;

public class GetServiceListRequest extends BaseRequest {
	private String activityId;
	private String roomId;
	private String isDel;
	private String state;

	public void setActivityId(String activityId) {
		this.activityId = activityId;
	}

	public void setRoomId(String roomId) {
		this.roomId = roomId;
	}

	public void setIsDel(String isDel) {
		this.isDel = isDel;
	}

	public void setState(String state) {
		this.state = state;
	}
}
