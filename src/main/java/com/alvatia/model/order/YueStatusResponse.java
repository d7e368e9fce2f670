/*
 * Response that adds one integer status field, yjhQuotaStatus, to the shared BaseResponse fields.
 */
package com.alvatia.model.order;

import com.alvatia.model.base.BaseResponse;

public class YueStatusResponse extends BaseResponse {
	
	private int yjhQuotaStatus;

	public int getYjhQuotaStatus() {
		return yjhQuotaStatus;
	}

	public void setYjhQuotaStatus(int yjhQuotaStatus) {
		this.yjhQuotaStatus = yjhQuotaStatus;
	}
}
