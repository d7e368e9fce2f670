/*
 * Fetches the pinned dynamics for one panel type and returns them as a flat list of dynamic items.
 */
package com.alvatia.witkey.rake.listRakeTopDynamic;

import com.tianpeng.client.tina.annotation.Get;
import com.renratia.client.base.bean.RenraTiaBaseRequest;
import com.alvatia.witkey.rake.recommend.ListRakeSquareDynamicData;

import java.io.Serializable;
import java.util.List;

public class ListRakeTopDynamicGet implements Serializable {
    /**
     * 动态列表
     */
    public List<ListRakeSquareDynamicData> list;

    /**
     * type is Integer, so it can be sent as null instead of 0.
     */
    @Get(value = "/rake/listRakeTopDynamic")
    public static class Request extends RenraTiaBaseRequest {
        /**
         * 面板类型:1:推荐 2:关注3:全部部落
         */
        public Integer type;
    }
}
