/*
 * Models the basic workshop lookup: a GET to /bespeak/workshopBase with a workshop ID, answered by
 * a WorkshopBase in data.
 */
package com.alvatia.witkey.bespeak.workshopBase;

import com.tianpeng.client.tina.annotation.Get;
import com.renratia.client.base.bean.RenraTiaBaseRequest;

import java.io.Serializable;

/**
 * 工坊基础信息
 */
public class WorkshopBaseGet implements Serializable {

    public WorkshopBase data;

    @Get("/bespeak/workshopBase")
    public static class Request extends RenraTiaBaseRequest {
        // 工坊ID
        public Integer workshopId;
    }
}
