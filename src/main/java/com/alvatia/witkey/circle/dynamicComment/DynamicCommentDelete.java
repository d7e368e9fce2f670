/*
 * Declares a DELETE to /circle/dynamicComment for the comment given by commentId, with the outcome
 * in the Boolean success field.
 */
package com.alvatia.witkey.circle.dynamicComment;

import com.tianpeng.client.tina.annotation.Delete;
import com.renratia.client.base.bean.RenraTiaBaseRequest;

import java.io.Serializable;

/**
 * 删除评论接口
 */
public class DynamicCommentDelete implements Serializable{

    /**
     * Shares its path with DynamicCommentPost, so only the HTTP method tells the two requests
     * apart.
     */
    @Delete("/circle/dynamicComment")
    public static class Request extends RenraTiaBaseRequest{
        /**
         * 评论id
         */
        public Integer commentId;

    }

    public Boolean success;
}
