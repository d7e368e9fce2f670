package com.alvatia.model.campaign;

import com.alvatia.model.base.BaseResponse;

/**
 * Extends BaseResponse with one activity's settings: name, type, place, QQ group, and start and
 * end times. The booleans use is-getters and default to false. price and discount are strings,
 * unlike EnrollRequest's doubles, so they must be parsed before any arithmetic, and parsing throws
 * on empty or non-numeric text.
 */
public class GetCampaignExcelResponse extends BaseResponse {
	private String startTime;
	private String endTime;
	private String activityName;
	private String qqGroup;
	private boolean needService;
	private int activityType;
	private String place;
	/**
	 * Defaults to false, so a response that never sets it reads as not editable.
	 */
	private boolean priceEditable;
	private String price;
	private String discount;

	public String getStartTime() {
		return startTime;
	}

	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}

	public String getEndTime() {
		return endTime;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

	public String getActivityName() {
		return activityName;
	}

	public void setActivityName(String activityName) {
		this.activityName = activityName;
	}

	public String getQqGroup() {
		return qqGroup;
	}

	public void setQqGroup(String qqGroup) {
		this.qqGroup = qqGroup;
	}

	public boolean isNeedService() {
		return needService;
	}

	public void setNeedService(boolean needService) {
		this.needService = needService;
	}

	public int getActivityType() {
		return activityType;
	}

	public void setActivityType(int activityType) {
		this.activityType = activityType;
	}

	public String getPlace() {
		return place;
	}

	public void setPlace(String place) {
		this.place = place;
	}

	public boolean isPriceEditable() {
		return priceEditable;
	}

	public void setPriceEditable(boolean priceEditable) {
		this.priceEditable = priceEditable;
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
