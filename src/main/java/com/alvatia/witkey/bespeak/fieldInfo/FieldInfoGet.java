/*
 * GET request to /bespeak/fieldInfo with a field id, paired with one FieldInfo that carries the
 * field's details and display links.
 */
package com.alvatia.witkey.bespeak.fieldInfo;

import com.tianpeng.client.tina.annotation.Get;
import com.renratia.client.base.bean.RenraTiaBaseRequest;

import java.io.Serializable;

public class FieldInfoGet implements Serializable {

    public FieldInfo data;

    @Get("/bespeak/fieldInfo")
    public static class Request extends RenraTiaBaseRequest {
        public Integer fieldId;
    }

}
