package com.alvatia.witkey.community.communityDynamicList;

import com.tianpeng.client.tina.annotation.Get;
import com.renratia.client.base.bean.RenraTiaBaseRequest;
import com.alvatia.witkey.community.communityDynamic.DynamicInfo;

import java.io.Serializable;
import java.util.List;

/**
 * Paged response. total and totalPage are primitive ints and read 0 when absent. list holds
 * DynamicInfo entries.
 */
public class CommunityDynamicListGet implements Serializable {
    /**
     * sceneType is a primitive int, so leaving it unset sends 0, which is none of the documented
     * 1, 2, 3 codes. The values of countTotal are not documented on this request.
     */
    @Get("/community/communityDynamicList")
    public static class Request extends RenraTiaBaseRequest {

        /**
         * 动态归属社区圈 1 大家说 2 职令通告 3 魔方菩萨
         * int  not null
         */
        public int sceneType;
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
