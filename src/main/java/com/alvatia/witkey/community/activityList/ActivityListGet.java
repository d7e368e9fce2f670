/*
 * Response and request shapes for the paged offline-activity list: Request carries paging and
 * filters, and the response holds Activity entries with total and totalPage counts.
 */
package com.alvatia.witkey.community.activityList;

import com.tianpeng.client.tina.annotation.Get;
import com.renratia.client.base.bean.RenraTiaBaseRequest;

import java.io.Serializable;
import java.util.List;

/**
 * 线下活动活动列表
 * Get community/activityList
 */

public class ActivityListGet implements Serializable{
    public List<Activity> list; //活动列表
    public int total; //总的个数
    public int totalPage; //总的页数

    @Get("/community/activityList")
    public static class Request extends RenraTiaBaseRequest {
        public Integer currentPage; //分页当前第几页。默认为1
        public Integer pageSize; //分页大小,每一页加载多少条，默认为10
        /**
         * These int filters cannot be null, so any left unset hold 0.
         */
        public int workshopId; //工作室
        public int cityId; //地址
        public int activityTypeId; //活动标签
        public int countTotal; //设置是否统计计算筛选活动总数 (计算：1  默认不计算)
    }
}
