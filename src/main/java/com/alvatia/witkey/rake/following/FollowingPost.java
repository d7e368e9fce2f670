package com.alvatia.witkey.rake.following;

import com.tianpeng.client.tina.annotation.Post;
import com.renratia.client.base.bean.RenraTiaBaseRequest;

import java.io.Serializable;

/**
  * 关注动态
*/
public class FollowingPost implements Serializable {

    /**
     * 是否关注成功
     */
    public Boolean success;

    /**
     * 关注动态
     */
    @Post("/rake/following")
    public static class Request extends RenraTiaBaseRequest {

        /**
         * 被关注Id
         */

        public Integer followingId;

        /**
         * 关注类别 1，动态 2 。关注方
         */

        public Integer followingType;

    }
}
