/*
 * Response bean holding the rows of one page of the trade management list.
 */
package com.alvatia.bundle_trademanage.model;

import com.alvatia.model.base.BaseResponse;

import java.util.ArrayList;
import java.util.List;

public class OrderListResponse extends BaseResponse {
	private List<OrderListData> list;

	public List<OrderListData> getList() {
		// Never returns null: a missing list yields a fresh empty list, so adding to it leaves the
		// stored field untouched.
		return list == null ? new ArrayList<OrderListData>(0) : list;
	}

	public void setList(List<OrderListData> list) {
		this.list = list;
	}
}
