package com.alvatia.witkey.community.dynamicPraise;

import com.tianpeng.client.tina.annotation.Get;
import com.renratia.client.base.bean.RenraTiaBaseRequest;

import java.io.Serializable;
import java.util.List;

/**
 * Paged list of praising users as UserInfo. Missing totals read as 0.
 */
public class DynamicPraiseGet implements Serializable {
    /**
     * The values of countTotal are not documented here. As a primitive it is sent as 0 when unset.
     */
    @Get("/community/dynamicPraise")
    public static class Request extends RenraTiaBaseRequest {

        /**
         * 是否需要查询总记录数
         * int no
         */
        public int countTotal;
        /**
         * Integer   no
         */
        public Integer currentPage;
        /**
         * Integer   no
         */
        public Integer pageSize;
        /**
         * 动态ID
         * Integer   no
         */
        public Integer dynamicId;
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
     * UserInfo
     * List    not null
     */
    public List<UserInfo> list;


}
