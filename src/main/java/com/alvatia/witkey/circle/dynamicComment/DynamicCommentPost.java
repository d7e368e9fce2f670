/*
 * Sends a POST to /circle/dynamicComment carrying a dynamicId, the comment text and a nickname,
 * and reports through the Boolean success field.
 */
package com.alvatia.witkey.circle.dynamicComment;

import com.tianpeng.client.tina.annotation.Post;
import com.renratia.client.base.bean.RenraTiaBaseRequest;

import java.io.Serializable;

/**
 * 动态评论接口
 */
public class DynamicCommentPost implements Serializable{

    /**
     * Same path as DynamicCommentDelete, so the POST method alone separates this request from the
     * delete.
     */
    @Post("/circle/dynamicComment")
    public static class Request extends RenraTiaBaseRequest{

        /**
         * 动态id
         */
        public Integer dynamicId;

        /**
         *评论主体
         */
        public String commentContent;

        /**
         * 昵称【用户组合圈名称】
         */
        public String nickname;
    }

    public Boolean success;
}
