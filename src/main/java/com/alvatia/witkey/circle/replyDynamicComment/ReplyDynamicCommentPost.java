/*
 * POST to /circle/replyDynamicComment carrying the reply text and a nickname together with two
 * comment ids, replyCommentId and dynamicCommentId; the result is a Boolean success flag.
 */
package com.alvatia.witkey.circle.replyDynamicComment;

import com.tianpeng.client.tina.annotation.Post;
import com.renratia.client.base.bean.RenraTiaBaseRequest;

import java.io.Serializable;

public class ReplyDynamicCommentPost implements Serializable {


    public Boolean success;

    @Post("/circle/replyDynamicComment")
    public static class Request extends RenraTiaBaseRequest {


        public String commentContent;

        public Integer replyCommentId;

        public String nickname;

        public Integer dynamicCommentId;

    }
}
