/*
 * Serializable list entry returned in HotShopListResponse.dataList. It holds an int state, a
 * promotionId, a title, start and end times, a size string, an imgUrl string and an overViewSwitch
 * flag.
 */
package com.alvatia.model.hot_shop;

import java.io.Serializable;

public class HotShopItem implements Serializable {
	private int state;
	/**
	 * promotionId is the same long kind that EditHotShopRequest takes, so an entry picked from the
	 * list can seed an edit request.
	 */
	private long promotionId;
	private String title;
	private long startTime;
	private long endTime;
	/**
	 * size is text, not a number, so counting with it needs a parse that can fail.
	 */
	private String size;
	private String imgUrl;
	private boolean overViewSwitch;

	public int getState() {
		return state;
	}

	public void setState(int state) {
		this.state = state;
	}

	public long getPromotionId() {
		return promotionId;
	}

	public void setPromotionId(long promotionId) {
		this.promotionId = promotionId;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public long getStartTime() {
		return startTime;
	}

	public void setStartTime(long startTime) {
		this.startTime = startTime;
	}

	public long getEndTime() {
		return endTime;
	}

	public void setEndTime(long endTime) {
		this.endTime = endTime;
	}

	public String getSize() {
		return size;
	}

	public void setSize(String size) {
		this.size = size;
	}

	public String getImgUrl() {
		return imgUrl;
	}

	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}

	public boolean isOverViewSwitch() {
		return overViewSwitch;
	}

	public void setOverViewSwitch(boolean overViewSwitch) {
		this.overViewSwitch = overViewSwitch;
	}
}
