/*
 * Describes the workspace list call: the nested request is sent as a GET to /space/workShopList
 * with HOLDER caching and carries city, page, page-size and count fields, while the outer fields
 * hold the reply's total, page count and items.
 */
package com.renratia.client.biz_space.book.station.request;

import com.tianpeng.client.tina.annotation.Cache;
import com.tianpeng.client.tina.annotation.Get;
import com.tianpeng.client.tina.enu.CacheType;
import com.renratia.client.base.bean.RenraTiaBaseRequest;
import com.alvatia.witkey.space.workShopList.WorkShop;

import java.io.Serializable;
import java.util.List;

public class ZworkShopListGet implements Serializable {

    @Get("/space/workShopList")
    @Cache(type = CacheType.HOLDER)
    public static class Request extends RenraTiaBaseRequest {

        public Integer cityId;
        public int currentPage;
        public int pageSize;
        public Integer countTotal;

    }

    public Integer total;
    public Integer totalPage;
    public List<WorkShop> list;
}
