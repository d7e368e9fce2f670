package com.alvatia.model.campaign;

import com.alvatia.model.base.BaseRequest;

/**
 * A sign-up request for one service within an activity schedule. It combines contact details, the
 * activity, schedule, navigation and service ids, the time window, and the coupon terms. Every
 * field is null or 0 until set, and none is checked or derived here. If BaseRequest is not itself
 * Serializable, its fields are not written during serialization and are rebuilt through its
 * no-argument constructor on reading.
 */
public class EnrollRequest extends BaseRequest implements java.io.Serializable {
	private String qq;
	private String telephone;
	private long activityId;
	private long scheduleId;
	/**
	 * beginTime and endTime are sent as given, and no ordering between them is checked.
	 */
	private String beginTime;
	private String endTime;
	private long serviceId;
	private String serviceName;
	private long navId;
	/**
	 * servicePrice, enoughMoney, faceValue and discount are doubles and carry binary rounding. For
	 * example, 0.1 + 0.2 evaluates to 0.30000000000000004.
	 */
	private double servicePrice;
	/**
	 * couponType is a plain int, and nothing here ties it to which of enoughMoney, faceValue,
	 * discount or freeCount apply.
	 */
	private int couponType;
	private double enoughMoney;
	private double faceValue;
	private double discount;
	private long freeCount;
	private String serviceRule;

	public String getQq() {
		return qq;
	}

	public void setQq(String qq) {
		this.qq = qq;
	}

	public String getTelephone() {
		return telephone;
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

	public String getBeginTime() {
		return beginTime;
	}

	public void setBeginTime(String beginTime) {
		this.beginTime = beginTime;
	}

	public String getEndTime() {
		return endTime;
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

	public double getServicePrice() {
		return servicePrice;
	}

	public void setServicePrice(double servicePrice) {
		this.servicePrice = servicePrice;
	}

	public int getCouponType() {
		return couponType;
	}

	public void setCouponType(int couponType) {
		this.couponType = couponType;
	}

	public double getEnoughMoney() {
		return enoughMoney;
	}

	public void setEnoughMoney(double enoughMoney) {
		this.enoughMoney = enoughMoney;
	}

	public double getFaceValue() {
		return faceValue;
	}

	public void setFaceValue(double faceValue) {
		this.faceValue = faceValue;
	}

	public double getDiscount() {
		return discount;
	}

	public void setDiscount(double discount) {
		this.discount = discount;
	}

	public long getFreeCount() {
		return freeCount;
	}

	public void setFreeCount(long freeCount) {
		this.freeCount = freeCount;
	}

	public String getServiceRule() {
		return serviceRule;
	}

	public void setServiceRule(String serviceRule) {
		this.serviceRule = serviceRule;
	}
}
