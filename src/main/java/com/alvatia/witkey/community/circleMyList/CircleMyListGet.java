/*
 * Requests the current user's own circles page by page, returned as MyCircle entries with total
 * and totalPage counts.
 */
package com.alvatia.witkey.community.circleMyList;

import com.tianpeng.client.tina.annotation.Get;
import com.renratia.client.base.bean.RenraTiaBaseRequest;

import java.io.Serializable;
import java.util.List;

/**
 * 用户圈子列表(我的)
 */

public class CircleMyListGet implements Serializable{
    public List<MyCircle> list;
    public int total; //总的个数
    public int totalPage; //总页数

    @Get("/community/circleMyList")
    public static class Request extends RenraTiaBaseRequest {
        public Integer currentPage; //分页当前第几页。默认为1
        public Integer pageSize; //分页大小,每一页加载多少条，默认为10
        /**
         * Only 1 requests the total; as an int an unset value is 0.
         */
        public int countTotal; //设置是否统计计算筛选活动总数 (计算：1  默认不计算)
    }
}
