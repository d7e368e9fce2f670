/*
 * Response extending BaseResponse that carries a list of GrabOrderDetailStatusData items; data
 * stays null until setData is called.
 */
package com.alvatia.model.grab;

import com.alvatia.model.base.BaseResponse;

import java.util.List;

public class GrabOrderListStatusResponse extends BaseResponse {
    List<GrabOrderDetailStatusData> data;

	public List<GrabOrderDetailStatusData> getData() {
		return data;
	}

	public void setData(List<GrabOrderDetailStatusData> data) {
		this.data = data;
	}
}
