/*
 * Response model whose data list holds GrabOrderDetailStatusData entries, the same element type
 * that GrabOrderListStatusResponse uses.
 */
package com.alvatia.witkey.model.graborder;

import com.alvatia.net.BaseResponse;

import java.util.List;

public class GrabOrderDetailStatusResponse extends BaseResponse {

	List<GrabOrderDetailStatusData> data;

	public List<GrabOrderDetailStatusData> getData() {
		return data;
	}

	public void setData(List<GrabOrderDetailStatusData> data) {
		this.data = data;
	}

}
