package com.alvatia.model.campaign;

import com.alvatia.model.base.BaseRequest;

public class GetNavigationListRequest extends BaseRequest {
	private long activityId;
	private long scheduleId;

	public void setActivityId(long activityId) {
		this.activityId = activityId;
	}

	public void setScheduleId(long scheduleId) {
		this.scheduleId = scheduleId;
	}
}
