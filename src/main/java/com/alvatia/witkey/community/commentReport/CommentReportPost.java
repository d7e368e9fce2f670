/*
 * Posts a report on a comment under a dynamic, naming the reported user, and reads back a success
 * flag.
 */
package com.alvatia.witkey.community.commentReport;

import com.tianpeng.client.tina.annotation.Post;
import com.renratia.client.base.bean.RenraTiaBaseRequest;

import java.io.Serializable;

/**
 * 举报评论
 */

public class CommentReportPost implements Serializable{
    public java.lang.Boolean success;
    @Post("/community/commentReport")
    public static class Request extends RenraTiaBaseRequest {
        public Integer commentId; //活动评论ID(0活动，其他值活动评论)
        public Integer dynamicId; //动态ID
        public String nickName; //被举报人名称
    }
}
