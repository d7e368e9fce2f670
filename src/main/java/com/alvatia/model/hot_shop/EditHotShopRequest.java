package com.alvatia.model.hot_shop;

import java.util.List;
import com.alvatia.model.base.BaseRequest;

public class EditHotShopRequest extends BaseRequest {
	private String title;
	private long startTime;
	private long endTime;
	private int limitNum;
	private String tag;
	private List<HotShopServiceItem> list;
	private long promotionId;

	public void setTitle(String title) {
		this.title = title;
	}

	public void setStartTime(long startTime) {
		this.startTime = startTime;
	}

	public void setEndTime(long endTime) {
		this.endTime = endTime;
	}

	public void setLimitNum(int limitNum) {
		this.limitNum = limitNum;
	}

	public void setTag(String tag) {
		this.tag = tag;
	}

	public void setList(List<HotShopServiceItem> list) {
		this.list = list;
	}

	public void setPromotionId(long promotionId) {
		this.promotionId = promotionId;
	}
}
