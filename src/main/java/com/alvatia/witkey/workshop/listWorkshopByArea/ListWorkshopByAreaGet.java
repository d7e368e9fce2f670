/*
 * Pairs a Request for /workshop/listWorkshopByArea, carrying an Integer areaId, with an outer list
 * of WorkShopInfoResData from this package.
 */
package com.alvatia.witkey.workshop.listWorkshopByArea;

import com.tianpeng.client.tina.annotation.Get;
import com.renratia.client.base.bean.RenraTiaBaseRequest;

import java.io.Serializable;
import java.util.List;

public class ListWorkshopByAreaGet implements Serializable{
    public List<WorkShopInfoResData> list;

    @Get(value = "/workshop/listWorkshopByArea")
    public static class Request extends RenraTiaBaseRequest {
        public Integer areaId;
    }
}
