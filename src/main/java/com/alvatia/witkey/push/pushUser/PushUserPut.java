package com.alvatia.witkey.push.pushUser;

import com.tianpeng.client.tina.annotation.Put;
import com.renratia.client.base.bean.RenraTiaBaseRequest;

import java.io.Serializable;

/**
  * 绑定推送客户端
*/
public class PushUserPut implements Serializable {

    /**
     * 是否成功
     */
    public Boolean success;

    /**
     * 绑定推送客户端
     */
    @Put("/push/pushUser")
    public static class Request extends RenraTiaBaseRequest {

        /**
         * 推送clientId
         */
        public String clientId;

        /**
         * 登陆状态-注册使用:1未登陆,2登陆
         */

        public Integer loginStatus;

        /**
         * 推送客户端类型:1Android,2IOS3微信
         */

        public Integer pushType;

    }
}
