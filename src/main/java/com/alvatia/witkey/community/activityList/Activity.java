package com.alvatia.witkey.community.activityList;

import java.io.Serializable;
import java.util.List;

/**
 * 线下活动活动列表活动基本信息
 * Get community/activityList
 */

public class Activity implements Serializable{
    /**
     * ActivityMyListGet reuses this type, so a change here affects both lists.
     */
    public Integer ID; //活动ID
    public String activityTitle; //活动标题
    public String activtiyTypeName; //活动标签名称
    public String bannerUrl; //活动首图Url
    public String cityName; //活动城市
    public String workshopName; //活动个人工作室名称
    public Long beginTime; //活动开始时间。unix时间戳
    public Long endTime; //活动结束时间。unix时间戳
    public Long signupBeginTime; //活动报名开始时间。unix时间戳
    public Long signupEndTime; //活动报名结束时间。unix时间戳
    /**
     * 0 means no cap. With 30 and enrollNum 12, 18 places remain.
     */
    public Integer personLimit; //报名人数限制（大于0时代表限制人数，等于0代表不限制人数）
    public Integer enrollNum; //已报名人数
    public String rongyunGroupId; //群聊组ID
    public Integer signupState; //用户报名状态(1：未报名 2：未报名已截止 3：我要报名 4：已报名 5：已收藏)
    public Integer activityTimeState; //活动时间状态（1：未开始 2：进行中 3：已结束）
    public List<ActUserInfo> userList; //参加活动用户基本信息
}
