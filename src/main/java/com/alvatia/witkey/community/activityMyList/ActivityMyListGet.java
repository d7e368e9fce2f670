/*
 * Response and request for the current user's paged activity list, reusing the Activity type;
 * participateUserId picks hosted or joined activities, and countTotal asks for the total.
 */
package com.alvatia.witkey.community.activityMyList;

import com.tianpeng.client.tina.annotation.Get;
import com.renratia.client.base.bean.RenraTiaBaseRequest;
import com.alvatia.witkey.community.activityList.Activity;

import java.io.Serializable;
import java.util.List;

/**
 * 我的活动列表（我参加和主办）
 */

public class ActivityMyListGet implements Serializable{
    public List<Activity> list; //我的活动列表
    public int total; //总的个数
    public int totalPage; //总页数

    @Get("/community/activityMyList")
    public static class Request extends RenraTiaBaseRequest {
        public Integer currentPage; //分页当前第几页。默认为1
        public Integer pageSize; //分页大小,每一页加载多少条，默认为10
        public Integer participateUserId; //方式（用户ID 0：我主办的  其他值：我参加的）
        /**
         * Only 1 requests the count; as an int it holds 0 when left unset.
         */
        public int countTotal; //设置是否统计计算筛选活动总数 (计算：1  默认不计算)
    }
}
