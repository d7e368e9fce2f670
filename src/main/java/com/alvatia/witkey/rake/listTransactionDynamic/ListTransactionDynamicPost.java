/*
 * Shares the /rake/listTransactionDynamic path and size field with ListTransactionDynamicGet, but
 * is tagged POST and returns richer ListWelcomeAndSystemDynamic entries.
 */
package com.alvatia.witkey.rake.listTransactionDynamic;

import com.tianpeng.client.tina.annotation.Post;
import com.renratia.client.base.bean.RenraTiaBaseRequest;
import com.alvatia.witkey.rake.recommend.ListWelcomeAndSystemDynamic;

import java.io.Serializable;
import java.util.List;

public class ListTransactionDynamicPost implements Serializable{

    public List<ListWelcomeAndSystemDynamic> list;

    @Post("/rake/listTransactionDynamic")
    public static class Request extends RenraTiaBaseRequest{
        public Integer size;

    }
}
