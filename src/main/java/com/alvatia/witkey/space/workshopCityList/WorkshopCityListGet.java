/*
 * Pairs a flat city-list reply with a paged GET request to /space/workshopCityList.
 */
package com.alvatia.witkey.space.workshopCityList;

import com.tianpeng.client.tina.annotation.Get;
import com.renratia.client.base.bean.RenraTiaBaseRequest;

import java.io.Serializable;
import java.util.List;

public class WorkshopCityListGet implements Serializable {

    public List<CityInfo> list;

    @Get("/space/workshopCityList")
    public static class Request extends RenraTiaBaseRequest {

        /**
         * A primitive, so it is 0 when unset, while the Integer fields below stay null.
         */
        public int countTotal;

        public Integer currentPage;

        public Integer pageSize;
    }

}
