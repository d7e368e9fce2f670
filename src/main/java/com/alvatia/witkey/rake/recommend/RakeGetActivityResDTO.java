package com.alvatia.witkey.rake.recommend;

import java.io.Serializable;
import java.util.List;

public class RakeGetActivityResDTO implements Serializable {


    public String activityTitle;
    //活动标题

    public String bannerUrl;

    /**
     * The coordinates arrive as strings, so parse them before any numeric use.
     */
    public String latitude;

    public String longitude;

    public Integer sId; //活动id

    public String workshopName;
    //工作室名称

    public Long beginTime;
    //活动开始时间

    public Long endTime;
    //活动结束时间

    public Long signupBeginTime;
    //活动报名开始时间

    public Long signupEndTime;
    //活动报名结束时间

    public int personLimit;
    //活动限制人数

    public List<RakeListActivityUserResDTO> userList;
    //报名人头像

    public String activityTypeName;
    //活动类型名称

    public String cityName;
    //城市名称

    public String activityAddress;
    //举办地点

    public String activityContent;
    //活动内容概要

    public List<RakeRelatedActivityResDTO> relatedActivityList;
    //相关活动集合

    public String activityReviewContent;
    //活动回顾

    public Integer enrollNum;

    public Integer activityStatus;

    public String activityTimeState;

    public Integer limitMemberLevel;

    /**
     * The codes 1 to 8 are the only ones listed; as an int it holds 0 when unset, which matches
     * none of them.
     */
    public int signupState;//: 报名状态 1 允许报名  2 报名最大人数 3 已报名  4 活动不在报名时间范围   5 活动已结束 6 用户已报名其他时间活动   7 用户申请已被拒绝   8 即将开始

    public String rongyunGroupId;
}
