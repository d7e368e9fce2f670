package com.alvatia.witkey.rake.feedback;

import com.tianpeng.client.tina.annotation.Post;
import com.renratia.client.base.bean.RenraTiaBaseRequest;

import java.io.Serializable;

/**
  * 提交用户反馈
*/
public class FeedbackPost implements Serializable {

    /**
     * 是否反馈成功
     */
    public Boolean success;

    /**
     * 提交用户反馈
     */
    @Post("/rake/feedback")
    public static class Request extends RenraTiaBaseRequest {

        /**
         * 联系人
         */

        public String contactName;

        /**
         * 联系手机号
         */

        public String contactNumber;

        /**
         * 详细描述
         */

        public String content;

        /**
         * 问题类型ID
         */

        public int problemId;

        /**
         * 问题别名
         */

        public String problemName;

        /**
         * 工作坊ID
         */

        public int workshopId;

        /**
         * 工作坊别名
         */

        public String workshopName;

    }
}
