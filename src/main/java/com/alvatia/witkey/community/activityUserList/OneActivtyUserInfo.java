package com.alvatia.witkey.community.activityUserList;

import java.io.Serializable;

/**
 * 该活动的用户基本信息
 * Get community/activityUserList
 */

public class OneActivtyUserInfo implements Serializable{
    public Integer userId; //用户ID
    /**
     * Called username here, where ActUserInfo uses nickname.
     */
    public String username; //姓名
    public String company; //所在公司
    public String postName; //职位
    public String avatarUrl; //头像
    public String workshopName; //所在工作室
}
