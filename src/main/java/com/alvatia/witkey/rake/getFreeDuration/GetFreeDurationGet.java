/*
 * Pairs the field-less /rake/getFreeDuration request with a FreeDurationResDTO reply held in data.
 */
package com.alvatia.witkey.rake.getFreeDuration;

import com.tianpeng.client.tina.annotation.Get;
import com.renratia.client.base.bean.RenraTiaBaseRequest;

import java.io.Serializable;

public class GetFreeDurationGet implements Serializable {
    public FreeDurationResDTO data;

    @Get("/rake/getFreeDuration")
    public static class Request extends RenraTiaBaseRequest {
    }
}
