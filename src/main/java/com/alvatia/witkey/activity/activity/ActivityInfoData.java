/*
 * Serializable holder for one activity's details; every field is a boxed number or a String, so
 * any of them may be null.
 */
package com.alvatia.witkey.activity.activity;

import java.io.Serializable;

public class ActivityInfoData implements Serializable{
    public String workshopName;
    public Integer id;// 活动id
    public String activityTitle; // 活动标题
    public Integer activityTimeState; // 活动时间状态, 0未报名,1进行中,2即将开始,3已结束
    public String bannerUrl;
    public String activityTypeName;
    public Long beginTime;//活动开始时间
}
