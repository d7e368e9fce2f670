/*
 * Declares a GET to /circle/circleLists, described by the nested Request, together with paged
 * result fields: total, totalPage and a list of CircleInfoData.
 */
package com.alvatia.witkey.circle.circleLists;

import com.tianpeng.client.tina.annotation.Get;
import com.renratia.client.base.bean.RenraTiaBaseRequest;
import com.alvatia.witkey.circle.circle.CircleInfoData;

import java.io.Serializable;
import java.util.List;

/**
 * 首页 - 热门圈子查询列表接口
 */
public class CircleListsGet implements Serializable{



    /**
     * circleType, currentPage and pageSize are Integer and stay null until set, while countTotal
     * is an int that starts at 0.
     */
    @Get("/circle/circleLists")
    public static class Request extends RenraTiaBaseRequest{

        /**
         * 圈子类别【1 - 热门圈子,2-趣味圈子,3 - 精彩活动,4---我的圈子】
         */
        public Integer circleType;


        /**
         * 请求页码 默认1
         */
        public Integer currentPage;

        /**
         * 单页容量 默认10
         */
        public Integer pageSize;

        /**
         * 总数
         */
        public int countTotal;

    }

    public int total;
    public int totalPage;
    public List<CircleInfoData> list;

}
