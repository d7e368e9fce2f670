/*
 * Response holding one rongCloudId string, returned as is, so it may be null when unset.
 */
package com.alvatia.model.order;

import com.alvatia.model.base.BaseResponse;

public class GetRongCloudIDResponse extends BaseResponse {
	private String rongCloudId;

	public String getRongCloudId() {
		return rongCloudId;
	}

	public void setRongCloudId(String rongCloudId) {
		this.rongCloudId = rongCloudId;
	}
}
