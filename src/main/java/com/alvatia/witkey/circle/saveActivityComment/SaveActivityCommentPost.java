/*
 * POST to /circle/saveActivityComment that sends an activityId, the comment text and a nickname,
 * with a Boolean success flag as the result.
 */
package com.alvatia.witkey.circle.saveActivityComment;

import com.tianpeng.client.tina.annotation.Post;
import com.renratia.client.base.bean.RenraTiaBaseRequest;

import java.io.Serializable;

public class SaveActivityCommentPost implements Serializable {


    public Boolean success;

    @Post("/circle/saveActivityComment")
    public static class Request extends RenraTiaBaseRequest {

        public Integer activityId;

        public String commentContent;

        public String nickname;

    }
}
