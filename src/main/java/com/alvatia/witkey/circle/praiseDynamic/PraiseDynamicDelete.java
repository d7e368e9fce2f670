/*
 * DELETE of /circle/praiseDynamic for a dynamicId and a nickname; the result is a Boolean success
 * flag, and the path is shared with PraiseDynamicGet and PraiseDynamicPost.
 */
package com.alvatia.witkey.circle.praiseDynamic;

import com.tianpeng.client.tina.annotation.Delete;
import com.renratia.client.base.bean.RenraTiaBaseRequest;

import java.io.Serializable;

public class PraiseDynamicDelete implements Serializable {

    public Boolean success;

    @Delete("/circle/praiseDynamic")
    public static class Request extends RenraTiaBaseRequest {

        public Integer dynamicId;

        public String nickname;

    }
}
