/*
 * Bean for one row of the trade management list, adding three fields to the shared order row type
 * it extends.
 */
package com.alvatia.bundle_trademanage.model;

import java.util.List;

/**
 * One order of the trade management list: the order list row plus its marks, the buyer's remark
 * name and the extra flag.
 */
public class OrderListData extends com.alvatia.model.order.OrderListData {
	/**
	 * No default is set, so this is null until filled.
	 */
	private List<Integer> markList;
	/**
	 * Reads as 0 when not set.
	 */
	private int extra;
	private String remarkName;

	public List<Integer> getMarkList() {
		return markList;
	}

	public void setMarkList(List<Integer> markList) {
		this.markList = markList;
	}

	public int getExtra() {
		return extra;
	}

	public void setExtra(int extra) {
		this.extra = extra;
	}

	public String getRemarkName() {
		return remarkName;
	}

	public void setRemarkName(String remarkName) {
		this.remarkName = remarkName;
	}
}
