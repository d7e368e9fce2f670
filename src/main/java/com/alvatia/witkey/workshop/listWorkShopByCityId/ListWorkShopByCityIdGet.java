/*
 * Request for /workshop/listWorkShopByCityId carries paging, a city id, an isSubUser field and a
 * user id; the outer class holds a page of ListWorkshopByCityReqDTO with total and totalPage.
 */
package com.alvatia.witkey.workshop.listWorkShopByCityId;

import com.tianpeng.client.tina.annotation.Get;
import com.renratia.client.base.bean.RenraTiaBaseRequest;

import java.io.Serializable;
import java.util.List;

public class ListWorkShopByCityIdGet implements Serializable {

    public List<ListWorkshopByCityReqDTO> list;
    public int total;
    public int totalPage;



    @Get(value = "/workshop/listWorkShopByCityId")
    public static class Request extends RenraTiaBaseRequest {
        /**
         * 额外数据量
         */
        public int countTotal;
        /**
         * 第几页
         */
        public Integer currentPage;
        /**
         * 每页条数
         */
        public Integer pageSize;
        /**
         * 城市Id
         */
        public int cityId;
        /**
         * isSubUser and userId are ints, so they read 0 until assigned, unlike the Integer paging
         * fields, which read null.
         */
        public int isSubUser;
        public int userId;
    }
}
