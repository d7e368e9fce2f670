/*
 * DELETE of /circle/replyDynamicComment, identified only by commentId, with a Boolean success flag
 * as the result.
 */
package com.alvatia.witkey.circle.replyDynamicComment;

import com.tianpeng.client.tina.annotation.Delete;
import com.renratia.client.base.bean.RenraTiaBaseRequest;

import java.io.Serializable;

public class ReplyDynamicCommentDelete implements Serializable {

    /**
     * A Boolean object, so it can be null as well as true or false.
     */
    public Boolean success;

    @Delete("/circle/replyDynamicComment")
    public static class Request extends RenraTiaBaseRequest {

        public Integer commentId;
    }
}
