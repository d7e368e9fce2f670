/*
 * Fetches one activity by activityId. The reply type, RakeGetActivityResDTO, comes from the
 * recommend package.
 */
package com.alvatia.witkey.rake.getActivity;

import com.tianpeng.client.tina.annotation.Get;
import com.renratia.client.base.bean.RenraTiaBaseRequest;
import com.alvatia.witkey.rake.recommend.RakeGetActivityResDTO;

import java.io.Serializable;

public class GetActivityGet implements Serializable {
    public RakeGetActivityResDTO data;

    @Get("/rake/getActivity")
    public static class Request extends RenraTiaBaseRequest {
        /**
         * This field is boxed, so it can be left null.
         */
        public Integer activityId;
    }
}
