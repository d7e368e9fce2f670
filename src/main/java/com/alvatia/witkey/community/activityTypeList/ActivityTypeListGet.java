package com.alvatia.witkey.community.activityTypeList;

import com.tianpeng.client.tina.annotation.Get;
import com.renratia.client.base.bean.RenraTiaBaseRequest;

import java.io.Serializable;
import java.util.List;

/**
 * 活动标签列表
 * Get community/activityTypeList
 */

public class ActivityTypeListGet implements Serializable{
    public List<ActivityType> list; //活动标签列表

    /**
     * No parameters of its own beyond what RenraTiaBaseRequest carries.
     */
    @Get("/community/activityTypeList")
    public static class Request extends RenraTiaBaseRequest {
    }
}
