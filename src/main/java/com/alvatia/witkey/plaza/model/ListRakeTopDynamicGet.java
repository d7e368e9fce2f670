/*
 * Result holder for the top dynamics list, with a nested request type whose annotations declare
 * its GET endpoint and a holder cache mode.
 */
package com.alvatia.witkey.plaza.model;

import com.tianpeng.client.tina.annotation.Cache;
import com.tianpeng.client.tina.annotation.Get;
import com.tianpeng.client.tina.enu.CacheType;
import com.renratia.client.base.bean.RenraTiaBaseRequest;
import com.alvatia.witkey.rake.recommend.ListRakeSquareDynamicData;

import java.io.Serializable;
import java.util.List;

public class ListRakeTopDynamicGet implements Serializable {

    /**
     * Returned items; null until assigned.
     */
    public List<ListRakeSquareDynamicData> list;

    @Get("/rake/listRakeTopDynamic")
    @Cache(type = CacheType.HOLDER)
    public static class Request extends RenraTiaBaseRequest {
        /**
         * 0.热门 2.猜你想看
         */
        public Integer type;
    }
}
