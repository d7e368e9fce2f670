/*
 * Requests the paged members of one circle as CircleUser entries with total and totalPage; the
 * same path serves CircleUserPost and CircleUserDelete under other methods.
 */
package com.alvatia.witkey.community.circleUser;

import com.tianpeng.client.tina.annotation.Get;
import com.renratia.client.base.bean.RenraTiaBaseRequest;

import java.io.Serializable;
import java.util.List;

/**
 * 圈内用户列表
 */

public class CircleUserGet implements Serializable{
    public List<CircleUser> list;
    public int total; //总的个数
    public int totalPage; //总页数

    @Get("/community/circleUser")
    public static class Request extends RenraTiaBaseRequest {
        public Integer circleId; //圈子Id
        public Integer currentPage; //分页当前第几页。默认为1
        public Integer pageSize; //分页大小,每一页加载多少条，默认为10
        public int countTotal; //设置是否统计计算筛选活动总数 (计算：1  默认不计算)
    }
}
