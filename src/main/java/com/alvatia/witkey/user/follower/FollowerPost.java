/*
 * Pairs a success flag with a POST request to /user/follower naming the user to follow; the same
 * path with DELETE is in FollowerDelete.
 */
package com.alvatia.witkey.user.follower;

import com.tianpeng.client.tina.annotation.Post;
import com.renratia.client.base.bean.RenraTiaBaseRequest;

import java.io.Serializable;

/**
 * user/followerPost
 *
 */
public class FollowerPost implements Serializable {

    public Boolean success;

    @Post("/user/follower")
    public static class Request extends RenraTiaBaseRequest {

        /**
         * 关注人id
         *
         */
        public Integer followingId;
    }
}
