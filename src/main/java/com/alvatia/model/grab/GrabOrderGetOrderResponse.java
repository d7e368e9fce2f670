/*
 * Response model that holds a list of GrabOrder entries.
 */
package com.alvatia.model.grab;

import com.alvatia.model.base.BaseResponse;

import java.util.List;

public class GrabOrderGetOrderResponse extends BaseResponse {

	private List<GrabOrder> list;

	public List<GrabOrder> getList() {
		// Returns the stored list directly, which is null if it was never set.
		return list;
	}

	public void setList(List<GrabOrder> list) {
		this.list = list;
	}

}
