package com.alvatia.model.campaign;

import java.io.Serializable;

/**
 * A serializable activity entry for a list. It holds a picture, name, label, place and detail
 * address as strings; activityType, joinType, totalNum and enrolledStatus as ints; and activityId
 * as a long. Every field is null or 0 until its setter runs, and nothing here checks or derives
 * one field from another.
 */
public class CampaignItem implements Serializable {
	private String picture;
	private String activityName;
	private int activityType;
	/**
	 * startTime and restTime are kept as text; this class does no date parsing or format check.
	 */
	private String startTime;
	private String activityLabel;
	private int joinType;
	/**
	 * totalNum is an int but enrolledNum is a String, so comparing them means parsing enrolledNum,
	 * which throws on non-numeric text.
	 */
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

	public void setPicture(String picture) {
		this.picture = picture;
	}

	public String getActivityName() {
		return activityName;
	}

	public void setActivityName(String activityName) {
		this.activityName = activityName;
	}

	public int getActivityType() {
		return activityType;
	}

	public void setActivityType(int activityType) {
		this.activityType = activityType;
	}

	public String getStartTime() {
		return startTime;
	}

	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}

	public String getActivityLabel() {
		return activityLabel;
	}

	public void setActivityLabel(String activityLabel) {
		this.activityLabel = activityLabel;
	}

	public int getJoinType() {
		return joinType;
	}

	public void setJoinType(int joinType) {
		this.joinType = joinType;
	}

	public int getTotalNum() {
		return totalNum;
	}

	public void setTotalNum(int totalNum) {
		this.totalNum = totalNum;
	}

	public int getEnrolledStatus() {
		return enrolledStatus;
	}

	public void setEnrolledStatus(int enrolledStatus) {
		this.enrolledStatus = enrolledStatus;
	}

	public String getRestTime() {
		return restTime;
	}

	public void setRestTime(String restTime) {
		this.restTime = restTime;
	}

	public String getEnrolledNum() {
		return enrolledNum;
	}

	public void setEnrolledNum(String enrolledNum) {
		this.enrolledNum = enrolledNum;
	}

	public String getPlace() {
		return place;
	}

	public void setPlace(String place) {
		this.place = place;
	}

	public long getActivityId() {
		return activityId;
	}

	public void setActivityId(long activityId) {
		this.activityId = activityId;
	}

	public String getDetailUrl() {
		return detailUrl;
	}

	public void setDetailUrl(String detailUrl) {
		this.detailUrl = detailUrl;
	}
}
