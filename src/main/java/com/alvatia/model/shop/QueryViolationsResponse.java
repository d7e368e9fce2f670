/*
 * Holds one page of ShopViolationInfo results together with the current page, the page count and a
 * total.
 */
package com.alvatia.model.shop;

import java.util.List;
import com.alvatia.model.base.BaseResponse;

public class QueryViolationsResponse extends BaseResponse {
	private int page;
	private int totalPage;
	/**
	 * The list is null until set, and the setter keeps the given list itself.
	 */
	private List<ShopViolationInfo> dataList;
	/**
	 * The total is a String, while page and totalPage are ints.
	 */
	private String total;

	public int getPage() {
		return page;
	}

	public void setPage(int page) {
		this.page = page;
	}

	public int getTotalPage() {
		return totalPage;
	}

	public void setTotalPage(int totalPage) {
		this.totalPage = totalPage;
	}

	public List<ShopViolationInfo> getDataList() {
		return dataList;
	}

	public void setDataList(List<ShopViolationInfo> dataList) {
		this.dataList = dataList;
	}

	public String getTotal() {
		return total;
	}

	public void setTotal(String total) {
		this.total = total;
	}
}
