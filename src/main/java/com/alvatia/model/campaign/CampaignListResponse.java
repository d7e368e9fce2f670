/*
 * Response listing CampaignItem activities, with a null-safe getter and its own rule for which
 * result codes count as data errors.
 */
package com.alvatia.model.campaign;

import com.alvatia.model.base.BaseResponse;

import java.util.ArrayList;
import java.util.List;

public class CampaignListResponse extends BaseResponse {
    private List<CampaignItem> activityList;

    public List<CampaignItem> getActivityList() {
        // Returns a fresh empty list when none was set.
        return this.activityList == null?new ArrayList(0):this.activityList;
    }

    public void setActivityList(List<CampaignItem> activityList) {
        this.activityList = activityList;
    }

    @Override
    public boolean isDataError(int code) {
        return code != 0 && code != 1;
    }
}
