/*
 * Models listing a workshop's office space types: a GET to /bespeak/workshopType with the workshop
 * ID, answered by OfficeType entries.
 */
package com.alvatia.witkey.bespeak.workshopType;

import com.tianpeng.client.tina.annotation.Get;
import com.renratia.client.base.bean.RenraTiaBaseRequest;

import java.io.Serializable;
import java.util.List;

public class WorkshopTypeGet implements Serializable {

    public List<OfficeType> list;

    @Get("/bespeak/workshopType")
    public static class Request extends RenraTiaBaseRequest{
        public Integer workshopId;
    }
}
