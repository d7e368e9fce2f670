/*
 * Posts a list of activity ids and gets back, in list, one ActivityUserList per activity with its
 * title, banner and users.
 */
package com.alvatia.witkey.community.activityListAndUserList;

import com.tianpeng.client.tina.annotation.Post;
import com.renratia.client.base.bean.RenraTiaBaseRequest;

import java.io.Serializable;
import java.util.List;

/**
 * 调用活动列表及用户列表接口
 * Post community/activityListAndUserList
 */

public class ActivityListAndUserListPost implements Serializable{
    public List<ActivityUserList> list;
    @Post("/community/activityListAndUserList")
    public static class Request extends RenraTiaBaseRequest {
        public List<Integer> activityIds;
    }
}
