/*
 * Pairs a success flag with a GET request to /user/followered that names both a follower id and a
 * following id, the two sides of one follow link.
 */
package com.alvatia.witkey.user.followered;

import com.tianpeng.client.tina.annotation.Get;
import com.renratia.client.base.bean.RenraTiaBaseRequest;

import java.io.Serializable;

public class FolloweredGet implements Serializable {

    public Boolean success;

    @Get("/user/followered")
    public static class Request extends RenraTiaBaseRequest {

        /**
         * 粉丝用户的userId
         *
         */
        public Integer followerId;

        /**
         *
         * 关注的用户Id
         */
        public Integer followingId;

    }

}
