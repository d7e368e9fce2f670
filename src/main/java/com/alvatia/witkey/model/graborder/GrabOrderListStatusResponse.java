/*
 * Response model whose data list holds GrabOrderDetailStatusData entries, stored and returned by
 * reference without copying.
 */
package com.alvatia.witkey.model.graborder;

import com.alvatia.net.BaseResponse;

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
