/*
 * Models booking a visit: a POST to /bespeak/visit with the workshop, contact mobile, application
 * type, booking name and time, space details and remarks, answered by the new visit ID.
 */
package com.alvatia.witkey.bespeak.visit;

import com.tianpeng.client.tina.annotation.Post;
import com.renratia.client.base.bean.RenraTiaBaseRequest;

import java.io.Serializable;

/**
 * 预约参观
 */
public class VisitPost implements Serializable {

    /**
     * 预约参观ID
     */
    public Integer visitId;


    @Post("/bespeak/visit")
    public static class Request extends RenraTiaBaseRequest {

        // 工坊ID
        public Integer workshopId;
        // 手机号
        public String mobile;
        // 申请类型
        public String application;
        // 预约事宜/活动名称
        public String bespeakName;
        // 预约时间
        public Long bespeakTime;
        // 空间类型
        public Integer spaceType;
        // 空间名称
        public String spaceName;
        // 备注
        public String remarks;
        /**
         * Sent together with workshopId; BespeakRecord also carries the workshop name.
         */
        public String workshopName;
    }
}
