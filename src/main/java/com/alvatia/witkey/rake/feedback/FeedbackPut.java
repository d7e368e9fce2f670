package com.alvatia.witkey.rake.feedback;

import com.tianpeng.client.tina.annotation.Put;
import com.renratia.client.base.bean.RenraTiaBaseRequest;

import java.io.Serializable;

/**
  * 修改反馈信息
*/
public class FeedbackPut implements Serializable {

    /**
     * 是否更新成功
     */
    public Boolean success;

    /**
     * 修改反馈信息
     */
    @Put("/rake/feedback")
    public static class Request extends RenraTiaBaseRequest {

        /**
         * 审核人id
         */

        public Integer auditorId;

        /**
         * 审核人员真实姓名
         */

        public String auditorName;

        /**
         * 反馈ID
         */

        public Integer feedbackId;

        /**
         * 处理结果ID
         */

        public Integer handleStatus;

    }
}
