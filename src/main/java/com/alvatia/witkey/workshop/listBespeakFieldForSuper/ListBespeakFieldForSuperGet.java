/*
 * Request for /workshop/listBespeakFieldForSuper carries paging, a city id and a wholeNation
 * field; the outer class holds a page of SuperFieldDetail plus total and totalPage counts.
 */
package com.alvatia.witkey.workshop.listBespeakFieldForSuper;

import com.tianpeng.client.tina.annotation.Get;
import com.renratia.client.base.bean.RenraTiaBaseRequest;

import java.io.Serializable;
import java.util.List;

public class ListBespeakFieldForSuperGet implements Serializable{
    public int total;
    public List<SuperFieldDetail> list;

    public int totalPage;

    @Get(value = "/workshop/listBespeakFieldForSuper")
    public static class Request extends RenraTiaBaseRequest{
        /**
         * These Integer paging fields stay null when unset, while the int fields below start at 0.
         */
        public Integer currentPage;
        public Integer pageSize;
        public int countTotal;
        /**
         * 城市ID
         */
        public int cityId;

        public int wholeNation;
    }
}
