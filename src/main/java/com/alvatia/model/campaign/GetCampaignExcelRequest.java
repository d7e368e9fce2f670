package com.alvatia.model.campaign;

import com.alvatia.model.base.BaseRequest;

/**
 * Extends BaseRequest with a long activity id and an int activity type, both 0 until set;
 * CampaignItem carries the same pair.
 */
public class GetCampaignExcelRequest extends BaseRequest {
	private long activityId;
	private int activityType;

	public long getActivityId() {
		return activityId;
	}

	public void setActivityId(long activityId) {
		this.activityId = activityId;
	}

	public int getActivityType() {
		return activityType;
	}

	public void setActivityType(int activityType) {
		this.activityType = activityType;
	}
}
