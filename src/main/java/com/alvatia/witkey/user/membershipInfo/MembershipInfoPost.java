/*
 * Pairs a success flag with a POST request to /user/membershipInfo that sends an operator, a begin
 * and end time, an enterprise, a membership type and a workshop.
 */
package com.alvatia.witkey.user.membershipInfo;

import com.tianpeng.client.tina.annotation.Post;
import com.renratia.client.base.bean.RenraTiaBaseRequest;

import java.io.Serializable;

public class MembershipInfoPost implements Serializable {

    public Boolean success;

    /**
     * operatorId, enterpriseId and workshopId are primitives and hold 0 when unset, while the Long
     * and Integer fields can be null.
     */
    @Post("/user/membershipInfo")
    public static class Request extends RenraTiaBaseRequest {

        /**
         * 操作人姓名
         */
        public String operatorName;

        /**
         * 操作人id
         */
        public int operatorId;

        /**
         * 企业版开始时间（时间戳）
         */
        public Long beginTime;

        /**
         * 企业版结束时间（时间戳）
         */
        public Long endTime;

        /**
         * 企业id
         */
        public int enterpriseId;

        /**
         * 企业名称
         */
        public String enterpriseName;

        /**
         * 会员类型
         */
        public Integer membershipType;

        /**
         * 职能部门id
         */
        public int workshopId;

        /**
         * 职能部门名称
         */
        public String workshopName;

    }

}
