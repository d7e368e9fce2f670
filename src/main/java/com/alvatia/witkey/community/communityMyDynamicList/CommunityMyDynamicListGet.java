package com.alvatia.witkey.community.communityMyDynamicList;

import com.tianpeng.client.tina.annotation.Get;
import com.renratia.client.base.bean.RenraTiaBaseRequest;
import com.alvatia.witkey.community.communityDynamic.DynamicInfo;

import java.io.Serializable;
import java.util.List;

/**
 * Paged response for one user's dynamics. Missing totals read as 0.
 */
public class CommunityMyDynamicListGet implements Serializable {
    /**
     * countTotal is 1 to skip counting and 0 to count. Because it is a primitive, the default of 0
     * asks for the count. A null userId leaves the target user unset.
     */
    @Get("/community/communityMyDynamicList")
    public static class Request extends RenraTiaBaseRequest {

        /**
         * 动态归属的用户ID
         * Integer   no
         */
        public Integer userId;

        /**
         * 是否需要查询总记录数 1 不需要 0需要
         * int no
         */
        public int countTotal;
        /**
         * 当前分页
         * Integer   no
         */
        public Integer currentPage;
        /**
         * 每页数量
         * Integer   no
         */
        public Integer pageSize;

    }

    /**
     * 总记录数
     * Integer    not null
     */
    public int total;

    /**
     * 总页数
     * Integer    not null
     */
    public int totalPage;

    /**
     * DynamicInfo
     * List    not null
     */
    public List<DynamicInfo> list;


}
