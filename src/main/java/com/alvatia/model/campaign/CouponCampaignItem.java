package com.alvatia.model.campaign;

import java.io.Serializable;

public class CouponCampaignItem implements Serializable {
	private long activityId;
	private int activityType;
	private String activityName;
	private String activityLabel;

	public long getActivityId() {
		return activityId;
	}

	public int getActivityType() {
		return activityType;
	}

	public String getActivityName() {
		return activityName;
	}

	public String getActivityLabel() {
		return activityLabel;
	}
}
