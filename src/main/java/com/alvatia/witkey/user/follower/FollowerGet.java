/*
 * Pairs one page of follow-list users, with total and totalPage counts, with a paged GET request
 * to /user/follower for a given user id.
 */
package com.alvatia.witkey.user.follower;

import com.tianpeng.client.tina.annotation.Get;
import com.renratia.client.base.bean.RenraTiaBaseRequest;
import com.alvatia.witkey.user.common.FollowUserInfo;

import java.io.Serializable;
import java.util.List;

/**
 * user/followerGet
 *
 */
public class FollowerGet implements Serializable {

    public List<FollowUserInfo> list;

    public int total;

    public int totalPage;

    @Get("/user/follower")
    public static class Request extends RenraTiaBaseRequest {

        /**
         * Primitive, so 0 when unset; the paging and user fields are nullable Integers.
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
