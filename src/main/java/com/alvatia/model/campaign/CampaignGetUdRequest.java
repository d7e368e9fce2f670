package com.alvatia.model.campaign;

import com.alvatia.model.base.BaseRequest;

/**
 * Extends BaseRequest with three int values for an activity: its id, its type and a second type
 * code. All are 0 when unset. activityId is an int here, while CampaignItem and several other
 * requests use long.
 */
public class CampaignGetUdRequest extends BaseRequest {
	private int activityId;
	private int activityType;
	private int activityType2Code;

	public int getActivityId() {
		return activityId;
	}

	public void setActivityId(int activityId) {
		this.activityId = activityId;
	}

	public int getActivityType() {
		return activityType;
	}

	public void setActivityType(int activityType) {
		this.activityType = activityType;
	}

	public int getActivityType2Code() {
		return activityType2Code;
	}

	public void setActivityType2Code(int activityType2Code) {
		this.activityType2Code = activityType2Code;
	}
}
