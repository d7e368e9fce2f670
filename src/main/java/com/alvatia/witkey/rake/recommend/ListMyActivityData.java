/*
 * One activity in ListUserActivityGet with title, studio, city, banner, capacity and enrolment
 * count, signup and event times as Long values, type name and a group id.
 */
package com.alvatia.witkey.rake.recommend;

import java.io.Serializable;

public class ListMyActivityData implements Serializable {

    public String activityTitle;

    public String workshopName;

    public Long beginTime;

    public String cityName;

    public String bannerUrl;

    public Integer personLimit;

    public Integer enrollNum;

    public Integer activityTimeState;

    public Long signupBeginTime;

    public Long signupEndTime;

    public Long endTime;

    public String activityTypeName;

    public Integer sId; //活动id

    public String rongyunGroupId;
}
