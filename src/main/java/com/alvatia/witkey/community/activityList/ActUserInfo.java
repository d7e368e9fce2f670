package com.alvatia.witkey.community.activityList;

import java.io.Serializable;

/**
 * 线下活动活动列表参加活动用户基本信息
 * Get community/activityList
 */

public class ActUserInfo implements Serializable{
    /**
     * One entry of Activity.userList. It has the same fields as ActivityUserDetail but is a
     * separate type.
     */
    public Integer userId; //用户Id
    public String nickname; //姓名
    public String userAvatar; //头像
}
