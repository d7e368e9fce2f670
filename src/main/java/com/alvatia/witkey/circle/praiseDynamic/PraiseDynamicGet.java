/*
 * GET of /circle/praiseDynamic for one dynamicId, taking no nickname, with a Boolean success field
 * as the result.
 */
package com.alvatia.witkey.circle.praiseDynamic;

import com.tianpeng.client.tina.annotation.Get;
import com.renratia.client.base.bean.RenraTiaBaseRequest;

import java.io.Serializable;

public class PraiseDynamicGet implements Serializable {

    public Boolean success;


    @Get("/circle/praiseDynamic")
    public static class Request extends RenraTiaBaseRequest {

        public Integer dynamicId;

    }
}
