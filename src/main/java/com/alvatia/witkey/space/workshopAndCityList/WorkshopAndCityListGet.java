/*
 * Pairs a reply holding a list of city groups, each with its workshops, with a GET request type
 * for the combined workshop-and-city list.
 */
package com.alvatia.witkey.space.workshopAndCityList;

import com.tianpeng.client.tina.annotation.Get;
import com.renratia.client.base.bean.RenraTiaBaseRequest;

import java.io.Serializable;
import java.util.List;

public class WorkshopAndCityListGet implements Serializable {

    public List<AssembleList> list;

    @Get("/space/workshopAndCityList")
    public static class Request extends RenraTiaBaseRequest {
    }

}
