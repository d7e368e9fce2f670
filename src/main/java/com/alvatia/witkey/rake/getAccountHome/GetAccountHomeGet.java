/*
 * Pairs the /rake/getAccountHome request with its AccountHomeDTO reply held in data.
 */
package com.alvatia.witkey.rake.getAccountHome;

import com.tianpeng.client.tina.annotation.Get;
import com.renratia.client.base.bean.RenraTiaBaseRequest;

import java.io.Serializable;

public class GetAccountHomeGet implements Serializable {
    public AccountHomeDTO data;

    /**
     * The target fields are Integer and may be left null. The source fields are int, so an unset
     * source reads as user 0 and not a sub-account.
     */
    @Get("/rake/getAccountHome")
    public static class Request extends RenraTiaBaseRequest {
        /** 访问的用户ID */
        public Integer targetUserId;
        /** 访问的用户是否子账号 */
        public Integer targetIsSubUser;
        /** 来源访问的用户ID */
        public int sourceUserId;
        /** 来源访问的用户是否子账号 */
        public int sourceIsSubUser;
    }
}
