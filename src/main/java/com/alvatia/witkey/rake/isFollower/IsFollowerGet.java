/*
 * Checks a follow relation: the nested Request names the followed target by type and id, and the
 * outer object carries the Boolean reply in success.
 */
package com.alvatia.witkey.rake.isFollower;

import com.tianpeng.client.tina.annotation.Get;
import com.renratia.client.base.bean.RenraTiaBaseRequest;

import java.io.Serializable;

public class IsFollowerGet implements Serializable {
    /**
     * Both fields are Integer, so either can be left null rather than sending 0, the user type.
     */
    @Get(value = "/rake/isFollower")
    public static class Request extends RenraTiaBaseRequest {
        /**
         * 被关注的类型 0：关注用户  1：关注部落  2：关注创作者
         */
        public Integer followingType;
        /**
         * 被关注类型的id
         */
        public Integer followingId;
    }

    /**
     * 是否已关注
     */
    public Boolean success;
}
