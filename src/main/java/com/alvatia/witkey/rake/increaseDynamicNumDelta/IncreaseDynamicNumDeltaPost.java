/*
 * Posts a delta to /rake/increaseDynamicNumDelta. The reply carries only a success flag.
 */
package com.alvatia.witkey.rake.increaseDynamicNumDelta;

import com.tianpeng.client.tina.annotation.Post;
import com.renratia.client.base.bean.RenraTiaBaseRequest;

import java.io.Serializable;

public class IncreaseDynamicNumDeltaPost implements Serializable {
    /**
     * This field is boxed, so it stays null unless assigned.
     */
    public Boolean success;

    @Post("/rake/increaseDynamicNumDelta")
    public static class Request extends RenraTiaBaseRequest {
        public Integer delta;
    }
}
