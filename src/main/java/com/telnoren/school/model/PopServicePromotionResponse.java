/*
 * Response whose activityList holds PopServicePromotionItem objects next to the base response's
 * fields; the list is null until it is set, so a reader can get null as well as an empty list.
 */
package com.telnoren.school.model;

import com.alvatia.plugin.school.model.PopServicePromotionItem;
import com.telnoren.platform.model.ZbjBaseResponse;

import java.util.List;

public class PopServicePromotionResponse extends ZbjBaseResponse {
    private List<PopServicePromotionItem> activityList;

    public List<PopServicePromotionItem> getActivityList() {
        return activityList;
    }

    public void setActivityList(List<PopServicePromotionItem> activityList) {
        this.activityList = activityList;
    }
}
