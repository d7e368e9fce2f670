/*
 * Models the paged list of visit bookings: a GET to /bespeak/visit with paging parameters,
 * answered by BespeakRecord entries plus total counts.
 */
package com.alvatia.witkey.bespeak.visit;

import com.tianpeng.client.tina.annotation.Get;
import com.renratia.client.base.bean.RenraTiaBaseRequest;

import java.io.Serializable;
import java.util.List;

public class VisitGet implements Serializable {

    public List<BespeakRecord> list;
    public int total;
    public int totalPage;


    @Get("/bespeak/visit")
    public static class Request extends RenraTiaBaseRequest {

        public Integer pageSize;
        public int countTotal;
        public Integer currentPage;
    }
}
