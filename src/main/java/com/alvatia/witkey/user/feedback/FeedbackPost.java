/*
 * Pairs a success flag with a POST request to /user/feedback that sends feedback text, a contact
 * number and the target workshop.
 */
package com.alvatia.witkey.user.feedback;

import com.tianpeng.client.tina.annotation.Post;
import com.renratia.client.base.bean.RenraTiaBaseRequest;

import java.io.Serializable;

/**
 * user/feedbackPost
 */
public class FeedbackPost implements Serializable {

    public Boolean success;

    /**
     * workshopId is a primitive int, so it holds 0 if never set.
     */
    @Post("/user/feedback")
    public static class Request extends RenraTiaBaseRequest {

        /**
         * 职能部门的id
         */
        public int workshopId;

        /**
         * 职能部门名称
         */
        public String workshopName;

        /**
         * 反馈内容
         */
        public String content;

        /**
         * 联系电话
         */
        public String contactNumber;

    }

}
