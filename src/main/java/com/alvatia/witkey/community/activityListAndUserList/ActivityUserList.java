/*
 * Holds one activity's id, title and banner with its users, as an entry of
 * ActivityListAndUserListPost.list.
 */
package com.alvatia.witkey.community.activityListAndUserList;

import java.io.Serializable;
import java.util.List;

/**
 * 活动中用户列表Model
 */

public class ActivityUserList implements Serializable{
    public Integer activityId; //活动Id
    public String activityTitle; //活动标题
    public String bannerUrl; //活动首图
    public List<ActivityUserDetail> userList; //用户
}
