/*
 * Declares a GET to /circle/getCircleDetail that takes one circleId and holds the circle's details
 * as a CircleDetailResDTO in data.
 */
package com.alvatia.witkey.circle.getCircleDetail;

import com.tianpeng.client.tina.annotation.Get;
import com.renratia.client.base.bean.RenraTiaBaseRequest;
import com.alvatia.witkey.circle.circle.CircleDetailResDTO;

import java.io.Serializable;

/**
 * 获取圈子详情
 *
 */
public class GetCircleDetailGet implements Serializable{

    /**
     * circleId is an Integer, so it starts null until a value is assigned.
     */
    @Get("/circle/getCircleDetail")
    public static class Request extends RenraTiaBaseRequest{
        /**
         *圈子id 最小为1
         */
        public Integer circleId;
    }

    public CircleDetailResDTO data;
}
