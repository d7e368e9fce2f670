package com.alvatia.model.campaign;

import com.alvatia.model.base.BaseResponse;

public class GetCampaignExcelResponse extends BaseResponse {
	private String startTime;
	private String endTime;
	private String activityName;
	private String qqGroup;
	private boolean needService;
	private int activityType;
	private String place;
	private boolean priceEditable;
	private String price;
	private String discount;

	public String getStartTime() {
		return startTime;
	}

	public String getEndTime() {
		return endTime;
	}

	public String getActivityName() {
		return activityName;
	}

	public String getQqGroup() {
		return qqGroup;
	}

	public boolean isNeedService() {
		return needService;
	}

	public int getActivityType() {
		return activityType;
	}

	public String getPlace() {
		return place;
	}

	public boolean isPriceEditable() {
		return priceEditable;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getDiscount() {
		return discount;
	}

	public void setDiscount(String discount) {
		this.discount = discount;
	}
}
