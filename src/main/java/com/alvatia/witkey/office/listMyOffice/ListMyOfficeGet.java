/*
 * Response and request pair for listing offices: Request sends only a timeOut value, and list
 * holds one MyOfficeData entry for each office returned.
 */
package com.alvatia.witkey.office.listMyOffice;

import com.tianpeng.client.tina.annotation.Get;
import com.renratia.client.base.bean.RenraTiaBaseRequest;

import java.io.Serializable;
import java.util.List;

public class ListMyOfficeGet implements Serializable {

    public List<MyOfficeData> list;

    @Get("/office/listMyOffice")
    public static class Request extends RenraTiaBaseRequest {

        public Integer timeOut;

    }

}
