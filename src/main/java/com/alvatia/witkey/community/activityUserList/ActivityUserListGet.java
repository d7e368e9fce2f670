/*
 * Requests one activity's participants page by page and receives OneActivtyUserInfo entries with
 * total and totalPage counts.
 */
package com.alvatia.witkey.community.activityUserList;

import com.tianpeng.client.tina.annotation.Get;
import com.renratia.client.base.bean.RenraTiaBaseRequest;

import java.io.Serializable;
import java.util.List;

/**
 * 该活动下的用户列表
 */

public class ActivityUserListGet implements Serializable{
    public List<OneActivtyUserInfo> list; //该活动下的用户列表（简易版）
    public int total; //总的个数
    public int totalPage; //总页数

    @Get("/community/activityUserList")
    public static class Request extends RenraTiaBaseRequest {
        public Integer currentPage; //分页当前第几页。默认为1
        public Integer pageSize; //分页大小,每一页加载多少条，默认为10
        public Integer activityId; //活动ID
        /**
         * The count is requested only with 1; as an int an unset value is 0.
         */
        public int countTotal; //设置是否统计计算筛选活动总数 (计算：1  默认不计算)
    }
}
