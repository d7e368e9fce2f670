package com.alvatia.model.campaign;

import com.alvatia.model.base.BaseRequest;

/**
 * Extends BaseRequest with a refundId string; CampaignShopSignInfoResponse holds refundId as an
 * int.
 */
public class CampaignDeleteSignRequest extends BaseRequest {
	private String refundId;

	public String getRefundId() {
		return refundId;
	}

	public void setRefundId(String refundId) {
		this.refundId = refundId;
	}
}
