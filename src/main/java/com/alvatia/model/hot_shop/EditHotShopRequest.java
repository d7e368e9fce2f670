/*
 * Request describing a hot shop promotion: a title, start and end times, a limitNum, a tag, a list
 * of HotShopServiceItem entries and a promotionId.
 */
package com.alvatia.model.hot_shop;

import java.util.List;
import com.alvatia.model.base.BaseRequest;

public class EditHotShopRequest extends BaseRequest {
	private String title;
	private long startTime;
	/**
	 * Nothing here checks that endTime follows startTime or that limitNum is positive; both times
	 * are longs that read as 0 when unset.
	 */
	private long endTime;
	private int limitNum;
	private String tag;
	/**
	 * HotShopDetailResponse carries the same items under serviceList, so copying a detail into
	 * this request must map serviceList to list. The list is held by reference.
	 */
	private List<HotShopServiceItem> list;
	private long promotionId;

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

	public List<HotShopServiceItem> getList() {
		return list;
	}

	public void setList(List<HotShopServiceItem> list) {
		this.list = list;
	}

	public long getPromotionId() {
		return promotionId;
	}

	public void setPromotionId(long promotionId) {
		this.promotionId = promotionId;
	}
}
