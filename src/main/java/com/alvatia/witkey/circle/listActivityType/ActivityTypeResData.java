package com.alvatia.witkey.circle.listActivityType;

import java.io.Serializable;

/**
 * 活动类型数据
 */
public class ActivityTypeResData implements Serializable{


    /**
     * 活动类型id
     */
    public int sId;

    /**
     * 活动类型名称
     */
    public String activityTypeName;



}
