package com.alvatia.witkey.push.haveNewMessage;

import com.tianpeng.client.tina.annotation.Get;
import com.renratia.client.base.bean.RenraTiaBaseRequest;

import java.io.Serializable;

/**
  * 判断用户有无新消息
*/
public class HaveNewMessageGet implements Serializable {

    /**
     * 是否成功
     */
    public Boolean success;

    /**
     * 判断用户有无新消息
     */
    @Get("/push/haveNewMessage")
    public static class Request extends RenraTiaBaseRequest {

    }
}
