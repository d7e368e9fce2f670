/*
 * Request for /workshop/listBoardroomByCityIdForSuper carries paging, an all field and a city id;
 * the outer class holds a page of SuperBoardroomInfo with total and totalPage.
 */
package com.alvatia.witkey.workshop.listBoardroomByCityIdForSuper;

import com.tianpeng.client.tina.annotation.Get;
import com.renratia.client.base.bean.RenraTiaBaseRequest;

import java.io.Serializable;
import java.util.List;

public class ListBoardroomByCityIdForSuperGet implements Serializable{
    public int total;
    public List<SuperBoardroomInfo> list;
    public int totalPage;

    @Get(value = "/workshop/listBoardroomByCityIdForSuper")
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
         * all and cityId are Integer and may stay null, whereas countTotal is an int and starts at
         * 0.
         */
        public Integer all;
        public Integer cityId;
    }
}
