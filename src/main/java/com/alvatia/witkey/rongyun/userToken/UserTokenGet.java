/*
 * Request and reply pair for the /rongyun/userToken GET path: the Request sends only a name and a
 * portrait URI, and the token comes back as the string in data.
 */
package com.alvatia.witkey.rongyun.userToken;

import com.tianpeng.client.tina.annotation.Get;
import com.renratia.client.base.bean.RenraTiaBaseRequest;

import java.io.Serializable;

public class UserTokenGet implements Serializable {
    /**
     * 返回结果
     */
    public String data;

    /**
     * 根据userId获取token
     */
    @Get("/rongyun/userToken")
    public static class Request extends RenraTiaBaseRequest {

        /**
         * 用户名
         */
        public String name;

        /**
         * 用户头像
         */
        public String portraitUri;
    }
}
