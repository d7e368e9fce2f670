/*
 * Lists what one follower follows, page by page: Request names the follower by id and type, and
 * the reply returns FollowingResDTO rows with total and totalPage.
 */
package com.alvatia.witkey.rake.listFollowing;

import com.tianpeng.client.tina.annotation.Get;
import com.renratia.client.base.bean.RenraTiaBaseRequest;

import java.io.Serializable;
import java.util.List;

public class ListFollowingGet implements Serializable {
    /**
     * followerType -1 asks for both users and tribes; because the field is an int, leaving it
     * unset sends 0, the user-only list.
     */
    @Get(value = "/rake/listFollowing")
    public static class Request extends RenraTiaBaseRequest {
        /**
         * 是否分页标识,1：需要分页，0：不需要分页；默认为1
         */
        public int countTotal;
        /**
         * 当前页码
         */
        public Integer currentPage;
        /**
         * 分页信息，每页几条
         */
        public Integer pageSize;
        /**
         * 粉丝对象id
         */
        public int followerId;
        /**
         * 粉丝类型 -1。俩种类型都返回 0:返回用户列表 1:返回部落列表
         */
        public int followerType;
    }

    public List<FollowingResDTO> list;
    /**
     * 总条数
     */
    public int total;
    /**
     * 总页数
     */
    public int totalPage;
}
