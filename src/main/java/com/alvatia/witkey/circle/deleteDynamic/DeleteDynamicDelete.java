/*
 * Declares a DELETE to /circle/deleteDynamic for the dynamic given by dynamicId, with the outcome
 * held in the Boolean success field.
 */
package com.alvatia.witkey.circle.deleteDynamic;

import com.tianpeng.client.tina.annotation.Delete;
import com.renratia.client.base.bean.RenraTiaBaseRequest;

import java.io.Serializable;

/**
 * 删除动态接口
 */
public class DeleteDynamicDelete implements Serializable{

    @Delete("/circle/deleteDynamic")
    public static class Request extends RenraTiaBaseRequest{
        /**
         * 动态id
         */
        public Integer dynamicId;

    }

    /**
     * As a Boolean rather than boolean, it can hold null as well as true or false.
     */
    public Boolean success;
}
