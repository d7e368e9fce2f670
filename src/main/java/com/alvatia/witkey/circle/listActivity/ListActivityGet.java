/*
 * Declares a GET to /circle/listActivity whose Request combines paging, an activity type, a
 * location, a city and a workshop filter, returning a page of ListActivityAppResDTO with total and
 * totalPage counts.
 */
package com.alvatia.witkey.circle.listActivity;

import com.tianpeng.client.tina.annotation.Get;
import com.renratia.client.base.bean.RenraTiaBaseRequest;
import com.alvatia.witkey.circle.circle.ListActivityAppResDTO;

import java.io.Serializable;
import java.util.List;

/**
 * 获取活动列表（圈子app用）
 */
public class ListActivityGet implements Serializable{



    /**
     * Only currentPage and pageSize are Integer and can stay null. Every other field is a
     * primitive that holds 0 or 0.0 unless set, and that includes activityTypeId.
     */
    @Get("/circle/listActivity")
    public static class Request extends RenraTiaBaseRequest{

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

        public int countTotal;

        /**
         * 纬度
         */
        public double lat;

        /**
         * 经度
         */
        public double lon;


        /**
         * 城市
         */
        public int cityId;

        /**
         * 工坊圈id
         */
        public int workshopId;
    }


    public int total;
    public int totalPage;
    public List<ListActivityAppResDTO> list;

}
