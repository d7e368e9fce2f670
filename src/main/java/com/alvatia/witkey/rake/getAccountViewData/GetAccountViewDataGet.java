/*
 * Pairs the field-less /rake/getAccountViewData request with an AccountViewDataDto reply held in
 * data.
 */
package com.alvatia.witkey.rake.getAccountViewData;

import com.tianpeng.client.tina.annotation.Get;
import com.renratia.client.base.bean.RenraTiaBaseRequest;

import java.io.Serializable;

public class GetAccountViewDataGet implements Serializable {
    public AccountViewDataDto data;

    @Get("/rake/getAccountViewData")
    public static class Request extends RenraTiaBaseRequest {
    }
}
