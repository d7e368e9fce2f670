/*
 * Models the workshop detail lookup: a GET to /bespeak/workshopInfo with a workshop ID, answered
 * by a WorkshopInfo in data.
 */
package com.alvatia.witkey.bespeak.workshopInfo;

import com.tianpeng.client.tina.annotation.Get;
import com.renratia.client.base.bean.RenraTiaBaseRequest;

import java.io.Serializable;

public class WorkshopInfoGet implements Serializable {

    public WorkshopInfo data;

    @Get("/bespeak/workshopInfo")
    public static class Request extends RenraTiaBaseRequest {
        // 工坊ID
        public Integer workshopId;
    }
}
