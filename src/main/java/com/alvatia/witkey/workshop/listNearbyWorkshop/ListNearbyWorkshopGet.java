/*
 * An empty Request tagged @Get /workshop/listNearbyWorkshop goes with an outer list of
 * WorkShopInfoResData from this same package.
 */
package com.alvatia.witkey.workshop.listNearbyWorkshop;

import com.tianpeng.client.tina.annotation.Get;
import com.renratia.client.base.bean.RenraTiaBaseRequest;

import java.io.Serializable;
import java.util.List;

public class ListNearbyWorkshopGet implements Serializable {
    public List<WorkShopInfoResData> list;

    @Get(value = "/workshop/listNearbyWorkshop")
    public static class Request extends RenraTiaBaseRequest {

    }

}
