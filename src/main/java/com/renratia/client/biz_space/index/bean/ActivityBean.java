/*
 * Pairs one activity's configuration with its list of users for a single display item.
 */
package com.renratia.client.biz_space.index.bean;

import com.alvatia.witkey.community.activityListAndUserList.ActivityUserList;
import com.alvatia.witkey.space.spaceSpaceHome.ActivityConfig;

public class ActivityBean {
    public ActivityConfig activity;
    public ActivityUserList userList;
}
