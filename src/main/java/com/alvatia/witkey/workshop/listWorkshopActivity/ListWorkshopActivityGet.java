/*
 * Pairs a Request for /workshop/listWorkshopActivity, carrying a workShopId, with an outer list of
 * ActivityInfoResData entries.
 */
package com.alvatia.witkey.workshop.listWorkshopActivity;

import com.tianpeng.client.tina.annotation.Get;
import com.renratia.client.base.bean.RenraTiaBaseRequest;

import java.io.Serializable;
import java.util.List;

public class ListWorkshopActivityGet implements Serializable {
    public List<ActivityInfoResData> list;


    @Get(value = "/workshop/listWorkshopActivity")
    public static class Request extends RenraTiaBaseRequest {
        /**
         * workShopId is an Integer, so it may be left null.
         */
        public Integer workShopId;
    }
}
