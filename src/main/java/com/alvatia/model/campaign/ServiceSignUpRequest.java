package com.alvatia.model.campaign;

import com.alvatia.model.base.BaseRequest;

public class ServiceSignUpRequest extends BaseRequest {
	private String activityId;
	private String telephone;
	private String qq;
	private String roomId;
	private int serviceId;
	private String serviceIntroduction;
	private String serviceName;
	private String shopName;

	public void setActivityId(String activityId) {
		this.activityId = activityId;
	}

	public void setTelephone(String telephone) {
		this.telephone = telephone;
	}

	public void setQq(String qq) {
		this.qq = qq;
	}

	public void setRoomId(String roomId) {
		this.roomId = roomId;
	}

	public void setServiceId(int serviceId) {
		this.serviceId = serviceId;
	}

	public void setServiceIntroduction(String serviceIntroduction) {
		this.serviceIntroduction = serviceIntroduction;
	}

	public void setServiceName(String serviceName) {
		this.serviceName = serviceName;
	}

	public void setShopName(String shopName) {
		this.shopName = shopName;
	}
}
