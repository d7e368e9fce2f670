/*
 * Declares a GET to /circle/isJoinCircle about one circle given by circleId, with the answer in
 * the Boolean success field.
 */
package com.alvatia.witkey.circle.isJoinCircle;

import com.tianpeng.client.tina.annotation.Get;
import com.renratia.client.base.bean.RenraTiaBaseRequest;

import java.io.Serializable;

/**
 * 判断用户是否加入某个圈子
 */
public class IsJoinCircleGet implements Serializable{



    @Get("/circle/isJoinCircle")
    public static class Request extends RenraTiaBaseRequest{

        /**
         * 圈子id
         */
        public Integer circleId;

    }

    /**
     * As a Boolean, it can be null as well as true or false.
     */
    public Boolean success;


}
