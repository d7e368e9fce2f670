/*
 * One activity from the activities list request: its id, name, type, label, start and remaining
 * time text, category, picture, place, enrolled and total counts, sign-up state, join type and
 * detail link. Every field has package access and a plain getter and setter, so no value is
 * checked or derived here.
 */
package com.alvatia.plugin.school.model;

public class PopServicePromotionItem {
	long activityId;
	String activityName;
	int activityType;
	String activityLabel;
	/**
	 * startTime and restTime are kept as the text received, so any countdown or comparison has to
	 * parse them first.
	 */
	String startTime;
	String restTime;
	String category;
	String picture;
	String place;
	/**
	 * enrolledNum is a long and totalNum an int, so a ratio needs a floating cast: with 30 of 50,
	 * (double) 30 / 50 gives 0.6, while 30 / 50 in integer math gives 0.
	 */
	long enrolledNum;
	int totalNum;
	int signUpState;
	int joinType;
	String detailUrl;
	public long getActivityId() {
		return activityId;
	}
	public String getActivityLabel() {
		return activityLabel;
	}
	public String getActivityName() {
		return activityName;
	}
	public int getActivityType() {
		return activityType;
	}
	public String getCategory() {
		return category;
	}
	public long getEnrolledNum() {
		return enrolledNum;
	}
	public String getPicture() {
		return picture;
	}
	public String getPlace() {
		return place;
	}
	public String getRestTime() {
		return restTime;
	}
	public int getSignUpState() {
		return signUpState;
	}
	public String getStartTime() {
		return startTime;
	}
	public int getTotalNum() {
		return totalNum;
	}
	public void setActivityId(long activityId) {
		this.activityId = activityId;
	}
	public void setActivityLabel(String activityLabel) {
		this.activityLabel = activityLabel;
	}
	public void setActivityName(String activityName) {
		this.activityName = activityName;
	}
	public void setActivityType(int activityType) {
		this.activityType = activityType;
	}
	public void setCategory(String category) {
		this.category = category;
	}
	public void setEnrolledNum(long enrolledNum) {
		this.enrolledNum = enrolledNum;
	}
	public void setPicture(String picture) {
		this.picture = picture;
	}
	public void setPlace(String place) {
		this.place = place;
	}
	public void setRestTime(String restTime) {
		this.restTime = restTime;
	}
	public void setSignUpState(int signUpState) {
		this.signUpState = signUpState;
	}
	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}
	public void setTotalNum(int totalNum) {
		this.totalNum = totalNum;
	}
	public int getJoinType() {
		return joinType;
	}
	public void setJoinType(int joinType) {
		this.joinType = joinType;
	}
	public String getDetailUrl() {
		return detailUrl;
	}
	public void setDetailUrl(String detailUrl) {
		this.detailUrl = detailUrl;
	}


}
