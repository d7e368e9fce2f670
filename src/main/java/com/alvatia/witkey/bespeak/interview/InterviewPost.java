/*
 * Interview booking posted to /bespeak/interview with applicant, company, workshop and time
 * details, answered with an interview record id.
 */
package com.alvatia.witkey.bespeak.interview;

import com.tianpeng.client.tina.annotation.Post;
import com.renratia.client.base.bean.RenraTiaBaseRequest;

import java.io.Serializable;

public class InterviewPost implements Serializable {

    public Integer interviewId; // 面试记录id

    /**
     * All of these fields are boxed types or Strings, so any field left unset stays null.
     */
    @Post("/bespeak/interview")
    public static class Request extends RenraTiaBaseRequest {
        public Integer workshopId; // 场地id
        public String workshopName; // 场地名字
        public String bespeakName; // 姓名
        public String mobile; // 电话
        public String companyName; // 公司名字
        public Integer companyId; // 公司id
        public Long bespeakTime; // 预约面试时间
        public String reason; // 搬迁原因
        public String remarks;// 备注
    }


}
