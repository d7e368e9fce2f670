/*
 * Request carrying one refund id, held here as an int rather than the string used by
 * CampaignApplyQuitRequest.
 */
package com.alvatia.model.campaign;

import com.alvatia.model.base.BaseRequest;

public class CampaignShopApplyDelRequest extends BaseRequest {
    private int refundId;

    public int getRefundId() {
        return refundId;
    }

    public void setRefundId(int refundId) {
        this.refundId = refundId;
    }
}
