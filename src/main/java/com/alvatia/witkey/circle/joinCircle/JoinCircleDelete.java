/*
 * Declares a DELETE to /circle/joinCircle for the circle given by circleId, reporting through the
 * Boolean success field.
 */
package com.alvatia.witkey.circle.joinCircle;

import com.tianpeng.client.tina.annotation.Delete;
import com.renratia.client.base.bean.RenraTiaBaseRequest;

import java.io.Serializable;

/**
 * 退出圈子接口
 */
public class JoinCircleDelete implements Serializable{


    /**
     * Shares /circle/joinCircle with JoinCirclePost, so the DELETE method is what makes this the
     * leave request.
     */
    @Delete("/circle/joinCircle")
    public static class Request extends RenraTiaBaseRequest{

        /**
         * 圈子id
         */
        public Integer circleId;

    }

    public Boolean success;

}
