/*
 * Posts a report against an activity or one of its comments, with the reporter's name, and reads
 * back a success flag.
 */
package com.alvatia.witkey.community.activityReport;

import com.tianpeng.client.tina.annotation.Post;
import com.renratia.client.base.bean.RenraTiaBaseRequest;

import java.io.Serializable;

/**
 * 举报活动
 */

public class ActivityReportPost implements Serializable{
    public java.lang.Boolean success;
    @Post("/community/activityReport")
    public static class Request extends RenraTiaBaseRequest {
        public Integer activityId; //活动的ID
        /**
         * With 0 the report targets the activity itself, with any other value that comment.
         */
        public Integer commentId; //活动评论ID(0活动，其他值活动评论)
        public String username; //用户名
    }
}
