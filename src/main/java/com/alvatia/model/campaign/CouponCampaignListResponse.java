/*
 * Response listing CouponCampaignItem activities.
 */
package com.alvatia.model.campaign;

import com.alvatia.model.base.BaseResponse;

import java.util.ArrayList;
import java.util.List;

public class CouponCampaignListResponse extends BaseResponse {
    private List<CouponCampaignItem> activityList;

    public List<CouponCampaignItem> getActivityList() {
        // A null list yields a new empty list on each call, so callers can iterate without a null
        // check, but items added to that list are not stored.
        return this.activityList == null?new ArrayList(0):this.activityList;
    }

    public void setActivityList(List<CouponCampaignItem> activityList) {
        this.activityList = activityList;
    }
}
