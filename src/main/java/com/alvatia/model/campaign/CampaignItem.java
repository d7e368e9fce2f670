package com.alvatia.model.campaign;

import java.io.Serializable;

public class CampaignItem implements Serializable {
	private String picture;
	private String activityName;
	private int activityType;
	private String startTime;
	private String activityLabel;
	private int joinType;
	private int totalNum;
	private int enrolledStatus;
	private String restTime;
	private String enrolledNum;
	private String place;
	private long activityId;
	private String detailUrl;

	public String getPicture() {
		return picture;
	}

	public String getActivityName() {
		return activityName;
	}

	public int getActivityType() {
		return activityType;
	}

	public String getStartTime() {
		return startTime;
	}

	public String getActivityLabel() {
		return activityLabel;
	}

	public int getJoinType() {
		return joinType;
	}

	public int getTotalNum() {
		return totalNum;
	}

	public int getEnrolledStatus() {
		return enrolledStatus;
	}

	public String getRestTime() {
		return restTime;
	}

	public String getEnrolledNum() {
		return enrolledNum;
	}

	public String getPlace() {
		return place;
	}

	public long getActivityId() {
		return activityId;
	}

	public String getDetailUrl() {
		return detailUrl;
	}
}
