package com.alvatia.model.hot_shop;

import java.io.Serializable;

public class HotShopItem implements Serializable {
	private int state;
	private long promotionId;
	private String title;
	private long startTime;
	private long endTime;
	private String size;
	private String imgUrl;
	private boolean overViewSwitch;

	public int getState() {
		return state;
	}

	public long getPromotionId() {
		return promotionId;
	}

	public String getTitle() {
		return title;
	}

	public long getStartTime() {
		return startTime;
	}

	public long getEndTime() {
		return endTime;
	}

	public String getSize() {
		return size;
	}

	public String getImgUrl() {
		return imgUrl;
	}

	public boolean isOverViewSwitch() {
		return overViewSwitch;
	}
}
