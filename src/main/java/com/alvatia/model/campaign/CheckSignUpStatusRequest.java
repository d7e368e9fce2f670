package com.alvatia.model.campaign;

import com.alvatia.model.base.BaseRequest;

/**
 * Extends BaseRequest with a long activityId, which is 0 when never set.
 */
public class CheckSignUpStatusRequest extends BaseRequest {
	private long activityId;

	public long getActivityId() {
		return activityId;
	}

	public void setActivityId(long activityId) {
		this.activityId = activityId;
	}
}
