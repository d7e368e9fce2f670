/*
 * Pairs a success flag with a POST request to /user/membership sending one applicationType, the
 * field also found in each ApplicationRecord.
 */
package com.alvatia.witkey.user.membership;

import com.tianpeng.client.tina.annotation.Post;
import com.renratia.client.base.bean.RenraTiaBaseRequest;

import java.io.Serializable;

public class MembershipPost implements Serializable {

    public Boolean success;

    @Post("/user/membership")
    public static class Request extends RenraTiaBaseRequest {

        /**
         * 企业版申请或企业版用户资料变更
         */
        public Integer applicationType;

    }

}
