/*
 * POST to /circle/praiseDynamic with the same dynamicId and nickname fields as the DELETE request;
 * the result is a Boolean success flag.
 */
package com.alvatia.witkey.circle.praiseDynamic;

import com.tianpeng.client.tina.annotation.Post;
import com.renratia.client.base.bean.RenraTiaBaseRequest;

import java.io.Serializable;

public class PraiseDynamicPost implements Serializable {


    public Boolean success;

    @Post("/circle/praiseDynamic")
    public static class Request extends RenraTiaBaseRequest {

        public Integer dynamicId;


        public String nickname;

    }
}
