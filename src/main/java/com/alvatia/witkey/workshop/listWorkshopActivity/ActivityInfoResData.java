/*
 * Holds one activity entry: an int id, image key and title, a start time as a nullable Long, type
 * text, city name and an Integer member level limit.
 */
package com.alvatia.witkey.workshop.listWorkshopActivity;

import java.io.Serializable;

public class ActivityInfoResData implements Serializable {
    /**
     * 活动id
     */
    public int activityId;
    /**
     * 活动图片链接key
     */
    public String imageKey;
    /**
     * 活动标题
     */
    public String activityTitle;
    /**
     * 活动开始时间
     */
    public Long beginTime;
    /**
     * 活动类型
     */
    public String activityType;
    /**
     * 城市名称
     */
    public String cityName;
    /**
     * 是否会员
     * 1非会员2普通会员3黄金会员4铂金会员5钻石会员6皇家黑卡
     */
    public Integer limitMemberLevel;
}
