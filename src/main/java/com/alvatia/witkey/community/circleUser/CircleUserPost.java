/*
 * Posts a circle id to join that circle and reads back a success flag; the path matches
 * CircleUserGet and CircleUserDelete.
 */
package com.alvatia.witkey.community.circleUser;

import com.tianpeng.client.tina.annotation.Post;
import com.renratia.client.base.bean.RenraTiaBaseRequest;

import java.io.Serializable;

/**
 * 添加用户圈子列表(我的)
 */

public class CircleUserPost implements Serializable{
    public java.lang.Boolean success;
    @Post("/community/circleUser")
    public static class Request extends RenraTiaBaseRequest {
        public Integer circleId; //圈子ID
    }
}
