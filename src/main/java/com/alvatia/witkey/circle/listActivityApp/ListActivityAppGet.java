/*
 * Declares a GET to /circle/listActivityApp, which offers sort order, member level and date type
 * where ListActivityGet has city and workshop filters, and returns a page of ListActivityAppResDTO
 * with total and totalPage.
 */
package com.alvatia.witkey.circle.listActivityApp;

import com.tianpeng.client.tina.annotation.Get;
import com.renratia.client.base.bean.RenraTiaBaseRequest;
import com.alvatia.witkey.circle.circle.ListActivityAppResDTO;

import java.io.Serializable;
import java.util.List;

/**
 * 获取活动列表（一般app用）
 */
public class ListActivityAppGet implements Serializable{



    /**
     * sort, currentPage and pageSize are Integer and may be null. activityTypeId, lat, lon,
     * limitMemberLevel and dateType are primitives that hold 0 unless assigned.
     */
    @Get("/circle/listActivityApp")
    public static class Request extends RenraTiaBaseRequest{

        /**
         * 排序 【0默认，1：个人同行优先 2：发布时间 3：截止时间 4：剩余名额，5：距离】
         */
        public Integer sort;

        /**
         * 当前页
         */
        public Integer currentPage;

        /**
         * 每页大小
         */
        public Integer pageSize;

        /**
         * 活动类型[1-趣味活动，2-圈子活动, 3-精彩活动, 不传 为获取活动首页大列表[推荐+趣味+精彩+更多趣味+更多精彩]]
         */
        public int activityTypeId;

        /**
         * 纬度
         */
        public double lat;

        /**
         * 经度
         */
        public double lon;

        /**
         * 限制会员等级
         */
        public int limitMemberLevel;

        /**
         * 时间类型
         */
        public int dateType;
    }


    public int total;
    public int totalPage;
    public List<ListActivityAppResDTO> list;

}
