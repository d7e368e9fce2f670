package com.alvatia.model.campaign;

import com.alvatia.model.base.BaseRequest;

/**
 * Extends BaseRequest with long activity and schedule ids, both 0 until set; EnrollRequest carries
 * the same pair.
 */
public class GetNavigationListRequest extends BaseRequest {
	private long activityId;
	private long scheduleId;

	public long getActivityId() {
		return activityId;
	}

	public void setActivityId(long activityId) {
		this.activityId = activityId;
	}

	public long getScheduleId() {
		return scheduleId;
	}

	public void setScheduleId(long scheduleId) {
		this.scheduleId = scheduleId;
	}
}
