/*
 * Pairs the /rake/getAccount request, which adds no fields to RenraTiaBaseRequest, with its
 * AccountDetailDTO reply held in data.
 */
package com.alvatia.witkey.rake.getAccount;

import com.tianpeng.client.tina.annotation.Get;
import com.renratia.client.base.bean.RenraTiaBaseRequest;

import java.io.Serializable;

public class GetAccountGet implements Serializable {
    public AccountDetailDTO data;

    @Get("/rake/getAccount")
    public static class Request extends RenraTiaBaseRequest {
    }
}
