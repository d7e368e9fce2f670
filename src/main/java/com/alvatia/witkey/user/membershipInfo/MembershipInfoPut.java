/*
 * Has the same fields as MembershipInfoPost but is marked PUT on the same /user/membershipInfo
 * path; the reply is again just a success flag.
 */
package com.alvatia.witkey.user.membershipInfo;

import com.tianpeng.client.tina.annotation.Put;
import com.renratia.client.base.bean.RenraTiaBaseRequest;

import java.io.Serializable;

public class MembershipInfoPut implements Serializable {

    public Boolean success;

    /**
     * As in the POST form, the three id fields are primitives that read 0 when unset, while
     * beginTime and endTime are Long and may be null.
     */
    @Put("/user/membershipInfo")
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
