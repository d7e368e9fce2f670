/*
 * POST request on the comment path carrying the dynamic's ID, the comment text and a nickname; the
 * outer success flag reports whether the save went through.
 */
package com.alvatia.witkey.community.dynamicComment;

import com.tianpeng.client.tina.annotation.Post;
import com.renratia.client.base.bean.RenraTiaBaseRequest;

import java.io.Serializable;

public class DynamicCommentPost implements Serializable {
    /**
     * All three fields are reference types and stay null when unset.
     */
    @Post("/community/dynamicComment")
    public static class Request extends RenraTiaBaseRequest {

        /**
         * 动态ID
         * Integer   no
         */
        public Integer dynamicId;
        /**
         * 评论内容
         * String   no
         */
        public String commentContent;
        /**
         * 用户昵称
         * String   no
         */
        public String nickname;
    }

    /**
     * true表示保存成功，false表示保存失败
     * Boolean    not null
     */
    public Boolean success;


}
