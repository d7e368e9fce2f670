/*
 * Carries the settings for a new coupon: a time window, a count and a type, two display flags, the
 * activity it belongs to, a classification, and the values that set its worth. There is no logic
 * beyond the accessors.
 */
package com.alvatia.model.shop.coupon;

import com.alvatia.model.base.BaseRequest;

public class CreateCouponRequest extends BaseRequest {
	/**
	 * The begin and end times are longs, both 0 until set, and the class keeps no order between
	 * them.
	 */
	private long beginTime;
	private long endTime;
	/**
	 * The coupon amount is an int count, separate from the face value.
	 */
	private int couponAmount;
	private int couponType;
	/**
	 * The showHome and popularization flags are independent and both false by default.
	 */
	private boolean showHome;
	private boolean popularization;
	/**
	 * The activity id and name are set separately and are not checked against each other.
	 */
	private long activityId;
	private String activityName;
	private int classification;
	/**
	 * The face value and enoughMoney are ints, while the discount is a float, and the class holds
	 * all three without applying any of them.
	 */
	private int faceValue;
	private int enoughMoney;
	private float discount;

	public long getBeginTime() {
		return beginTime;
	}

	public void setBeginTime(long beginTime) {
		this.beginTime = beginTime;
	}

	public long getEndTime() {
		return endTime;
	}

	public void setEndTime(long endTime) {
		this.endTime = endTime;
	}

	public int getCouponAmount() {
		return couponAmount;
	}

	public void setCouponAmount(int couponAmount) {
		this.couponAmount = couponAmount;
	}

	public int getCouponType() {
		return couponType;
	}

	public void setCouponType(int couponType) {
		this.couponType = couponType;
	}

	public boolean isShowHome() {
		return showHome;
	}

	public void setShowHome(boolean showHome) {
		this.showHome = showHome;
	}

	public boolean isPopularization() {
		return popularization;
	}

	public void setPopularization(boolean popularization) {
		this.popularization = popularization;
	}

	public long getActivityId() {
		return activityId;
	}

	public void setActivityId(long activityId) {
		this.activityId = activityId;
	}

	public String getActivityName() {
		return activityName;
	}

	public void setActivityName(String activityName) {
		this.activityName = activityName;
	}

	public int getClassification() {
		return classification;
	}

	public void setClassification(int classification) {
		this.classification = classification;
	}

	public int getFaceValue() {
		return faceValue;
	}

	public void setFaceValue(int faceValue) {
		this.faceValue = faceValue;
	}

	public int getEnoughMoney() {
		return enoughMoney;
	}

	public void setEnoughMoney(int enoughMoney) {
		this.enoughMoney = enoughMoney;
	}

	public float getDiscount() {
		return discount;
	}

	public void setDiscount(float discount) {
		this.discount = discount;
	}
}
