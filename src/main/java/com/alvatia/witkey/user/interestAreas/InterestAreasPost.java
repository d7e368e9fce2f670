/*
 * Pairs a success flag with a POST request to /user/interestAreas that sends only a name; the id
 * held in InterestArea is not part of it.
 */
package com.alvatia.witkey.user.interestAreas;

import com.tianpeng.client.tina.annotation.Post;
import com.renratia.client.base.bean.RenraTiaBaseRequest;

import java.io.Serializable;

public class InterestAreasPost implements Serializable {

    public Boolean success;

    @Post("/user/interestAreas")
    public static class Request extends RenraTiaBaseRequest {

        /**
         * 差异化服务名
         */
        public String interestAreasName;

    }

}
