/*
 * Pairs a Request for /workshop/listWorkshopOffice, carrying an Integer officeId, with an outer
 * list of WorkshopOfficeResData entries.
 */
package com.alvatia.witkey.workshop.listWorkshopOffice;

import com.tianpeng.client.tina.annotation.Get;
import com.renratia.client.base.bean.RenraTiaBaseRequest;

import java.io.Serializable;
import java.util.List;

public class ListWorkshopOfficeGet implements Serializable{
    public List<WorkshopOfficeResData> list;

    @Get(value = "/workshop/listWorkshopOffice")
    public static class Request extends RenraTiaBaseRequest{
        public Integer officeId;
    }

}
