/*
 * Sends a String groupId together with an Integer activityId by POST to /circle/joinIMUserGroup
 * and reports through the Boolean success field.
 */
package com.alvatia.witkey.circle.joinIMUserGroup;

import com.tianpeng.client.tina.annotation.Post;
import com.renratia.client.base.bean.RenraTiaBaseRequest;

import java.io.Serializable;

/**
 * 加入IM用户组接口
 */
public class JoinIMUserGroupPost implements Serializable{


    @Post("/circle/joinIMUserGroup")
    public static class Request extends RenraTiaBaseRequest{

        /**
         * 群组id
         */
        public String groupId;

        /**
         *活动ID
         */
        public Integer activityId ;

    }

    public Boolean success;

}
