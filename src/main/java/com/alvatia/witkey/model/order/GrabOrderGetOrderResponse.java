/*
 * Response holding a list of GrabOrder entries; getList returns the stored list itself, or null if
 * none was set.
 */
package com.alvatia.witkey.model.order;

import com.alvatia.net.BaseResponse;

import java.util.List;

public class GrabOrderGetOrderResponse extends BaseResponse {

	private List<GrabOrder> list;

	public List<GrabOrder> getList() {
		return list;
	}

	public void setList(List<GrabOrder> list) {
		this.list = list;
	}

}
