package com.alvatia.model.hot_shop;

import java.util.List;
import com.alvatia.model.base.BaseResponse;

public class HotShopDetailResponse extends BaseResponse {
	private int state;
	private String title;
	private long startTime;
	private long endTime;
	private int limitNum;
	private String tag;
	private List<HotShopServiceItem> serviceList;

	public int getState() {
		return state;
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

	public int getLimitNum() {
		return limitNum;
	}

	public String getTag() {
		return tag;
	}

	public List<HotShopServiceItem> getServiceList() {
		return serviceList;
	}
}
