/*
 * POST to /community/activityComment with the comment text, an activityId and a nickname, answered
 * by a Boolean success flag; its request fields match SaveActivityCommentPost under a different
 * path.
 */
package com.alvatia.witkey.community.activityComment;

import com.tianpeng.client.tina.annotation.Post;
import com.renratia.client.base.bean.RenraTiaBaseRequest;

import java.io.Serializable;

public class ActivityCommentPost implements Serializable {


    public Boolean success;

    @Post("/community/activityComment")
    public static class Request extends RenraTiaBaseRequest {

        public String commentContent;

        public Integer activityId;

        public String nickname;

    }
}
