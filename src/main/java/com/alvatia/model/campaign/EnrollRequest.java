package com.alvatia.model.campaign;

import com.alvatia.model.base.BaseRequest;

public class EnrollRequest extends BaseRequest {
	private String qq;
	private String telephone;
	private long activityId;
	private long scheduleId;
	private String beginTime;
	private String endTime;
	private long serviceId;
	private String serviceName;
	private long navId;
	private double servicePrice;
	private int couponType;
	private double enoughMoney;
	private double faceValue;
	private double discount;
	private long freeCount;
	private String serviceRule;

	public void setQq(String qq) {
		this.qq = qq;
	}

	public void setTelephone(String telephone) {
		this.telephone = telephone;
	}

	public long getActivityId() {
		return activityId;
	}

	public void setActivityId(long activityId) {
		this.activityId = activityId;
	}

	public long getScheduleId() {
		return scheduleId;
	}

	public void setScheduleId(long scheduleId) {
		this.scheduleId = scheduleId;
	}

	public void setBeginTime(String beginTime) {
		this.beginTime = beginTime;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

	public long getServiceId() {
		return serviceId;
	}

	public void setServiceId(long serviceId) {
		this.serviceId = serviceId;
	}

	public String getServiceName() {
		return serviceName;
	}

	public void setServiceName(String serviceName) {
		this.serviceName = serviceName;
	}

	public long getNavId() {
		return navId;
	}

	public void setNavId(long navId) {
		this.navId = navId;
	}

	public void setServicePrice(double servicePrice) {
		this.servicePrice = servicePrice;
	}

	public void setCouponType(int couponType) {
		this.couponType = couponType;
	}

	public void setEnoughMoney(double enoughMoney) {
		this.enoughMoney = enoughMoney;
	}

	public void setFaceValue(double faceValue) {
		this.faceValue = faceValue;
	}

	public void setDiscount(double discount) {
		this.discount = discount;
	}

	public void setFreeCount(long freeCount) {
		this.freeCount = freeCount;
	}

	public void setServiceRule(String serviceRule) {
		this.serviceRule = serviceRule;
	}
}
