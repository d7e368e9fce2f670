/*
 * Posts an activity id and nickname to join that activity and reads back a success flag.
 */
package com.alvatia.witkey.community.activityMyList;

import com.tianpeng.client.tina.annotation.Post;
import com.renratia.client.base.bean.RenraTiaBaseRequest;

import java.io.Serializable;

/**
 * 参加活动
 */

public class ActivityMyListPost implements Serializable{
    public java.lang.Boolean success;
    /**
     * Shares its path with ActivityMyListGet and differs from it only by the POST method.
     */
    @Post("/community/activityMyList")
    public static class Request extends RenraTiaBaseRequest {
        public Integer activityId; //活动ID
        public String nickname; //用户名
    }
}
