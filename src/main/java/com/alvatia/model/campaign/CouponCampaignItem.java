package com.alvatia.model.campaign;

import java.io.Serializable;

/**
 * A serializable summary of a coupon activity: a long id, an int type, a name and a label. These
 * are a subset of CampaignItem's fields with the same names and types. The two classes are
 * unrelated, and neither converts to the other.
 */
public class CouponCampaignItem implements Serializable {
	private long activityId;
	private int activityType;
	private String activityName;
	private String activityLabel;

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

	public String getActivityName() {
		return activityName;
	}

	public void setActivityName(String activityName) {
		this.activityName = activityName;
	}

	public String getActivityLabel() {
		return activityLabel;
	}

	public void setActivityLabel(String activityLabel) {
		this.activityLabel = activityLabel;
	}
}
