/*
 * GET /rake/listWelcome takes a dynamicId and returns names in WelcomeList entries, their count,
 * and whether the current user has liked that dynamic.
 */
package com.alvatia.witkey.rake.listWelcome;

import com.tianpeng.client.tina.annotation.Get;
import com.renratia.client.base.bean.RenraTiaBaseRequest;

import java.io.Serializable;
import java.util.List;

public class ListWelcomeGet implements Serializable {

    public List<WelcomeList> list;

    public Integer total;

    public boolean hasWelcomed;//该用户是否对此动态点赞

    @Get("/rake/listWelcome")
    public static class Request extends RenraTiaBaseRequest{

        public Integer dynamicId;

    }
}
