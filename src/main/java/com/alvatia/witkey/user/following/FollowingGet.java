/*
 * Mirrors FollowerGet field for field but targets /user/following: one page of user entries with
 * total and totalPage counts, requested by page and user id.
 */
package com.alvatia.witkey.user.following;

import com.tianpeng.client.tina.annotation.Get;
import com.renratia.client.base.bean.RenraTiaBaseRequest;
import com.alvatia.witkey.user.common.FollowUserInfo;

import java.io.Serializable;
import java.util.List;

/**
 * user/followingGet
 *
 */
public class FollowingGet implements Serializable {

    public List<FollowUserInfo> list;

    public int total;

    public int totalPage;

    @Get("/user/following")
    public static class Request extends RenraTiaBaseRequest {

        /**
         * Primitive, so 0 when unset, while the Integer fields can be null.
         */
        public int countTotal;

        /**
         * 当前页数
         */
        public Integer currentPage;

        /**
         * 每页的条数
         */
        public Integer pageSize;

        /**
         * 用户ID
         *
         */
        public Integer userId;
    }
}
