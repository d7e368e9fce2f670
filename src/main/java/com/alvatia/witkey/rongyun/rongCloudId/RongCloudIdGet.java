/*
 * Request and reply pair for the /rongyun/rongCloudId GET path: the Request sends a user ID and
 * the outer class receives the matching rongCloudId string.
 */
package com.alvatia.witkey.rongyun.rongCloudId;

import com.tianpeng.client.tina.annotation.Get;
import com.renratia.client.base.bean.RenraTiaBaseRequest;

import java.io.Serializable;

/**
 * userId is a primitive int, so an unset value goes out as 0.
 */
public class RongCloudIdGet implements Serializable {

    /**
     * 融云id
     */
    public String rongCloudId;

    /**
     * 通过userId获取融云id
     */
    @Get("/rongyun/rongCloudId")
    public static class Request extends RenraTiaBaseRequest {

        /**
         * 用户id
         */
        public int userId;
    }
}
