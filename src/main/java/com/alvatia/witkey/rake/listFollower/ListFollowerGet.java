/*
 * Lists the followers of one target, chosen by followingId and followingType, page by page; the
 * reply holds FollowerResDTO rows plus total and totalPage.
 */
package com.alvatia.witkey.rake.listFollower;

import com.tianpeng.client.tina.annotation.Get;
import com.renratia.client.base.bean.RenraTiaBaseRequest;

import java.io.Serializable;
import java.util.List;

public class ListFollowerGet implements Serializable {
    /**
     * followingType is an int here but an Integer in IsFollowerGet's Request, so leaving it unset
     * sends 0, the user type.
     */
    @Get(value = "/rake/listFollower")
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
         * 关注对象的id
         */
        public int followingId;
        /**
         * 被关注的类型 0：关注用户  1：关注部落  2：关注创作者
         */
        public int followingType;
    }
    public List<FollowerResDTO> list;
    /**
     * 总条数
     */
    public int total;
    /**
     * 总页数
     */
    public int totalPage;
}
