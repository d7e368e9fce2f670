package com.alvatia.model.campaign;

import com.alvatia.model.base.BaseRequest;

/**
 * Extends BaseRequest with a shop's sign-up for a service within an activity. It holds the
 * activity and room ids, contact telephone and QQ, the shop name, and the service's id, name and
 * introduction. serviceId is an int while EnrollRequest uses a long, and activityId is a String
 * here, so values must fit these types before they are set. Strings stay null and serviceId 0
 * until set, and nothing checks them.
 */
public class ServiceSignUpRequest extends BaseRequest {
	private String activityId;
	private String telephone;
	private String qq;
	private String roomId;
	private int serviceId;
	private String serviceIntroduction;
	private String serviceName;
	private String shopName;

	public String getActivityId() {
		return activityId;
	}

	public void setActivityId(String activityId) {
		this.activityId = activityId;
	}

	public String getTelephone() {
		return telephone;
	}

	public void setTelephone(String telephone) {
		this.telephone = telephone;
	}

	public String getQq() {
		return qq;
	}

	public void setQq(String qq) {
		this.qq = qq;
	}

	public String getRoomId() {
		return roomId;
	}

	public void setRoomId(String roomId) {
		this.roomId = roomId;
	}

	public int getServiceId() {
		return serviceId;
	}

	public void setServiceId(int serviceId) {
		this.serviceId = serviceId;
	}

	public String getServiceIntroduction() {
		return serviceIntroduction;
	}

	public void setServiceIntroduction(String serviceIntroduction) {
		this.serviceIntroduction = serviceIntroduction;
	}

	public String getServiceName() {
		return serviceName;
	}

	public void setServiceName(String serviceName) {
		this.serviceName = serviceName;
	}

	public String getShopName() {
		return shopName;
	}

	public void setShopName(String shopName) {
		this.shopName = shopName;
	}
}
