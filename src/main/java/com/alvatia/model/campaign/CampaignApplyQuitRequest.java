/*
 * Request carrying a refund id and a shop id, both as strings, with no checking or conversion in
 * this class; unset fields stay null.
 */
package com.alvatia.model.campaign;

import com.alvatia.model.base.BaseRequest;

public class CampaignApplyQuitRequest extends BaseRequest{
    private String refundId;
    private String shopId;

    public String getRefundId() {
        return refundId;
    }

    public void setRefundId(String refundId) {
        this.refundId = refundId;
    }

    public String getShopId() {
        return shopId;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }
}
