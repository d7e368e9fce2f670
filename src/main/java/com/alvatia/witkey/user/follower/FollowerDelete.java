/*
 * Pairs a success flag with a DELETE request to /user/follower naming the followed user's id, the
 * counterpart of FollowerPost.
 */
package com.alvatia.witkey.user.follower;

import com.tianpeng.client.tina.annotation.Delete;
import com.renratia.client.base.bean.RenraTiaBaseRequest;

import java.io.Serializable;

public class FollowerDelete implements Serializable {

    public Boolean success;

    @Delete("/user/follower")
    public static class Request extends RenraTiaBaseRequest {

        /**
         * 关注人id
         */
        public Integer followingId;

    }

}
