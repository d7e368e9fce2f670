/*
 * Declares a POST to /circle/joinCircle for the circle given by circleId, reporting through the
 * Boolean success field.
 */
package com.alvatia.witkey.circle.joinCircle;

import com.tianpeng.client.tina.annotation.Post;
import com.renratia.client.base.bean.RenraTiaBaseRequest;

import java.io.Serializable;

/**
 * 加入圈子接口
 */
public class JoinCirclePost implements Serializable{


    /**
     * Same path as JoinCircleDelete: POST here and DELETE there are what distinguish joining from
     * leaving.
     */
    @Post("/circle/joinCircle")
    public static class Request extends RenraTiaBaseRequest{

        /**
         * 圈子id
         */
        public Integer circleId;

    }

    public Boolean success;

}
