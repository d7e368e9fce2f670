package com.alvatia.witkey.rake.following;

import com.tianpeng.client.tina.annotation.Delete;
import com.renratia.client.base.bean.RenraTiaBaseRequest;

import java.io.Serializable;

/**
  * 取消动态关注
*/
public class FollowingDelete implements Serializable {

    /**
     * 是否取消成功
     */
    public Boolean success;

    /**
     * 取消动态关注
     */
    @Delete("/rake/following")
    public static class Request extends RenraTiaBaseRequest {

        /**
         * 被关注id
         */

        public Integer followingId;

        /**
         * 被关注类型
         */

        public Integer followingType;

    }
}
