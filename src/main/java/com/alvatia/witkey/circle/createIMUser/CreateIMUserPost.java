/*
 * Declares a POST to /circle/createIMUser whose Request adds no fields to RenraTiaBaseRequest,
 * with a single String data field for the result.
 */
package com.alvatia.witkey.circle.createIMUser;

import com.tianpeng.client.tina.annotation.Post;
import com.renratia.client.base.bean.RenraTiaBaseRequest;

import java.io.Serializable;

/**
 * 创建IM用户接口
 */
public class CreateIMUserPost implements Serializable{

    @Post("/circle/createIMUser")
    public static class Request extends RenraTiaBaseRequest{

    }

    public String data;

}
