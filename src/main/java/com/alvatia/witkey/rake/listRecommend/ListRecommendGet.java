/*
 * Fetches recommendations of one category, each returned as a RecommendData that can hold a user,
 * tribe, course, banner or activity.
 */
package com.alvatia.witkey.rake.listRecommend;

import com.tianpeng.client.tina.annotation.Get;
import com.renratia.client.base.bean.RenraTiaBaseRequest;

import java.io.Serializable;
import java.util.List;

/**
 *@Description
 * 推荐动态 _列表分页接口
 *----------------------------------------------------------
 * 推荐部落 _列表分页接口
 *----------------------------------------------------------
 * 推荐课程_列表分页接口
 *----------------------------------------------------------
 * 推荐用户_列表分页接口
 *----------------------------------------------------------
 * 推荐活动_列表分页接口
 */
public class ListRecommendGet implements Serializable {
    /**
     * The category code travels in the field named isSubUser, using the values 0 to 4 listed in
     * its comment; being Integer, it may be null.
     */
    @Get(value = "/rake/listRecommend")
    public static class Request extends RenraTiaBaseRequest {
        /**
         * 0 部落，1课程，2用户，3轮播图，4 活动
         */
        public Integer isSubUser;
    }

    /**
     * 全部的集合
     */
    public List<RecommendData> list;
}
