/*
 * Declares a GET to /circle/getDynamic that asks for one dynamic by dynamicId and holds it as a
 * DynamicListResDTO in data.
 */
package com.alvatia.witkey.circle.getDynamic;

import com.tianpeng.client.tina.annotation.Get;
import com.renratia.client.base.bean.RenraTiaBaseRequest;
import com.alvatia.witkey.circle.circle.DynamicListResDTO;

import java.io.Serializable;

/**
 * 获取动态详情
 */
public class GetDynamicGet implements Serializable{

    /**
     * dynamicId is an Integer, so it starts null until a value is assigned.
     */
    @Get("/circle/getDynamic")
    public static class Request extends RenraTiaBaseRequest{
        /**
         * 动态id,最小值为1
         */
        public Integer dynamicId;
    }

    public DynamicListResDTO data;
}
