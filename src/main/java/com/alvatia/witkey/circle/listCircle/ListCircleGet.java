/*
 * Declares a GET to /circle/listCircle that pages through circles and returns them in data, split
 * into updateCircle and oftenGoCircle lists, with total and totalPage counts.
 */
package com.alvatia.witkey.circle.listCircle;

import com.tianpeng.client.tina.annotation.Get;
import com.renratia.client.base.bean.RenraTiaBaseRequest;

import java.io.Serializable;

/**
 * 获取用户加入的圈子列表，排除工坊圈
 */
public class ListCircleGet implements Serializable{

    @Get("/circle/listCircle")
    public static class Request extends RenraTiaBaseRequest{

        /**
         * 请求页码 默认1
         */
        public Integer currentPage;

        /**
         * 单页容量 默认8
         */
        public Integer pageSize;

        /**
         * 总数
         */
        public int countTotal;

    }

    public int total;

    public int totalPage;

    public CircleDateList data;
}
