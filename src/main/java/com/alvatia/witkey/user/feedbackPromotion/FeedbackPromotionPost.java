/*
 * Pairs a success flag with a POST request to /user/feedbackPromotion; it has the same workshop,
 * content and phone fields as plain feedback, plus a problem id and name and contact and user
 * names.
 */
package com.alvatia.witkey.user.feedbackPromotion;

import com.tianpeng.client.tina.annotation.Post;
import com.renratia.client.base.bean.RenraTiaBaseRequest;

import java.io.Serializable;

/**
 * user/feedbackPromotionPost
 */
public class FeedbackPromotionPost implements Serializable {

    public Boolean success;

    /**
     * Only workshopId is primitive here; the other fields stay null when unset.
     */
    @Post("/user/feedbackPromotion")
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

        /**
         * 产品名id
         */
        public Integer problemId;

        /**
         * 联系人姓名
         */
        public String contactName;

        public String problemName;

        public String userName;

    }

}
