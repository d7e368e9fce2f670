/*
 * Wraps the order list rows of a response.
 */
package com.alvatia.model.order;

import com.alvatia.model.base.BaseResponse;

import java.util.ArrayList;
import java.util.List;

public class OrderListResponse extends BaseResponse {
	private List<OrderListData> list;

	/**
	 * A null list comes back as a new empty list. That list is not stored here, so adding to it
	 * leaves this response unchanged.
	 */
	public List<OrderListData> getList() {
		return list == null ? new ArrayList<OrderListData>(0) : list;
	}

	public void setList(List<OrderListData> list) {
		this.list = list;
	}
	
}
