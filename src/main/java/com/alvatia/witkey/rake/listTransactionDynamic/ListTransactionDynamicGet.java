/*
 * Response for GET /rake/listTransactionDynamic holding ListTransactionDynamic entries, each only
 * content text; the Request sends just a boxed size.
 */
package com.alvatia.witkey.rake.listTransactionDynamic;

import com.tianpeng.client.tina.annotation.Get;
import com.renratia.client.base.bean.RenraTiaBaseRequest;
import com.alvatia.witkey.rake.recommend.ListTransactionDynamic;

import java.io.Serializable;
import java.util.List;

public class ListTransactionDynamicGet implements Serializable {

    public List<ListTransactionDynamic> list;

    @Get("/rake/listTransactionDynamic")
    public static class Request extends RenraTiaBaseRequest{
        public Integer size;

    }
}
