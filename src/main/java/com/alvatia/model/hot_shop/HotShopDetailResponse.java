/*
 * Response describing one hot shop: an int state, title, start and end times, limitNum, tag and
 * the attached service items. Its fields mirror EditHotShopRequest, except that it has state
 * instead of promotionId and names the item list serviceList.
 */
package com.alvatia.model.hot_shop;

import java.util.List;
import com.alvatia.model.base.BaseResponse;

public class HotShopDetailResponse extends BaseResponse {
	private int state;
	private String title;
	/**
	 * Times are longs read as 0 when absent, and no order between start and end is checked here.
	 */
	private long startTime;
	private long endTime;
	private int limitNum;
	private String tag;
	private List<HotShopServiceItem> serviceList;

	public int getState() {
		return state;
	}

	public void setState(int state) {
		this.state = state;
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

	public int getLimitNum() {
		return limitNum;
	}

	public void setLimitNum(int limitNum) {
		this.limitNum = limitNum;
	}

	public String getTag() {
		return tag;
	}

	public void setTag(String tag) {
		this.tag = tag;
	}

	public List<HotShopServiceItem> getServiceList() {
		return serviceList;
	}

	public void setServiceList(List<HotShopServiceItem> serviceList) {
		this.serviceList = serviceList;
	}
}
