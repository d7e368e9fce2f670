/*
 * POST to /circle/saveCommentPraise for a commentId, with a nickname and a praiseType value; the
 * result is a Boolean success flag.
 */
package com.alvatia.witkey.circle.saveCommentPraise;

import com.tianpeng.client.tina.annotation.Post;
import com.renratia.client.base.bean.RenraTiaBaseRequest;

import java.io.Serializable;

public class SaveCommentPraisePost implements Serializable {


    public Boolean success;

    @Post("/circle/saveCommentPraise")
    public static class Request extends RenraTiaBaseRequest {

        public Integer commentId;

        public String nickname;

        public Integer praiseType;

    }
}
