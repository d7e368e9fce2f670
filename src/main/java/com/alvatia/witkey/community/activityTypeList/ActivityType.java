package com.alvatia.witkey.community.activityTypeList;

import java.io.Serializable;

/**
 * 活动标签
 * Get community/activityTypeList
 */

public class ActivityType implements Serializable {
    /**
     * Same label as the activityTypeId filter in the activity list request.
     */
    public Integer ID; //活动标签ID
    public String activtiyTypeName; //活动标签名称
}
