/*
 * Pairs a Request, tagged @Get /workshop/listAreas and carrying an areaName string, with an outer
 * list of AreaResData entries.
 */
package com.alvatia.witkey.workshop.listAreas;

import com.tianpeng.client.tina.annotation.Get;
import com.renratia.client.base.bean.RenraTiaBaseRequest;

import java.io.Serializable;
import java.util.List;

public class ListAreasGet implements Serializable{
    public List<AreaResData> list;

    @Get(value = "/workshop/listAreas")
    public static class Request extends RenraTiaBaseRequest {
        public String areaName;
    }
}
