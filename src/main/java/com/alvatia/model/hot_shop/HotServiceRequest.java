/*
 * Paging search request with a keyword, a list of service ids, a page that starts at 1 and a
 * pageSize of 10.
 */
package com.alvatia.model.hot_shop;

import java.util.List;
import com.alvatia.model.base.BaseRequest;

public class HotServiceRequest extends BaseRequest {
	private String keyWord;
	/**
	 * The ids are boxed Longs matching HotShopServiceItem.serviceId, so a null element cannot be
	 * unboxed to a long.
	 */
	private List<Long> serviceList;
	private int page = 1;
	private int pageSize = 10;

	public String getKeyWord() {
		return keyWord;
	}

	public void setKeyWord(String keyWord) {
		this.keyWord = keyWord;
	}

	public List<Long> getServiceList() {
		return serviceList;
	}

	public void setServiceList(List<Long> serviceList) {
		this.serviceList = serviceList;
	}

	public int getPage() {
		return page;
	}

	public void setPage(int page) {
		this.page = page;
	}

	public int getPageSize() {
		return pageSize;
	}

	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}

	/**
	 * Steps page by one with no upper bound and leaves pageSize, keyWord and serviceList
	 * unchanged.
	 */
	public void next() {
		page += 1;
	}

	/**
	 * Back to the first page, for a new query.
	 */
	public void reSet() {
		// keyWord, serviceList and pageSize stay as they are, so a new search must set them
		// itself.
		page = 1;
	}
}
