/*
 * Holds one user's id, nickname and avatar, as an entry of ActivityUserList.userList.
 */
package com.alvatia.witkey.community.activityListAndUserList;

import java.io.Serializable;

/**
 * 用户Model
 */

public class ActivityUserDetail implements Serializable{
    public Integer userId; //用户Id
    public String nickname; //姓名
    public String userAvatar; //头像
}
