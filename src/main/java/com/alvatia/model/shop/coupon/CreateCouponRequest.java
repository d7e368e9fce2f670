package com.alvatia.model.shop.coupon;

import com.alvatia.model.base.BaseRequest;

public class CreateCouponRequest extends BaseRequest {
	private long beginTime;
	private long endTime;
	private int couponAmount;
	private int couponType;
	private boolean showHome;
	private boolean popularization;
	private long activityId;
	private String activityName;
	private int classification;
	private int faceValue;
	private int enoughMoney;
	private float discount;

	public void setBeginTime(long beginTime) {
		this.beginTime = beginTime;
	}

	public void setEndTime(long endTime) {
		this.endTime = endTime;
	}

	public void setCouponAmount(int couponAmount) {
		this.couponAmount = couponAmount;
	}

	public void setCouponType(int couponType) {
		this.couponType = couponType;
	}

	public void setShowHome(boolean showHome) {
		this.showHome = showHome;
	}

	public void setPopularization(boolean popularization) {
		this.popularization = popularization;
	}

	public void setActivityId(long activityId) {
		this.activityId = activityId;
	}

	public void setActivityName(String activityName) {
		this.activityName = activityName;
	}

	public void setClassification(int classification) {
		this.classification = classification;
	}

	public void setFaceValue(int faceValue) {
		this.faceValue = faceValue;
	}

	public void setEnoughMoney(int enoughMoney) {
		this.enoughMoney = enoughMoney;
	}

	public void setDiscount(float discount) {
		this.discount = discount;
	}
}
