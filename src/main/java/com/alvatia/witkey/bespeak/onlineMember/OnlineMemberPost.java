/*
 * Models buying an online membership: a POST to /bespeak/onlineMember carrying the name the user
 * entered and a price ID, answered with an OrderAmount in data.
 */
package com.alvatia.witkey.bespeak.onlineMember;

import com.tianpeng.client.tina.annotation.Post;
import com.renratia.client.base.bean.RenraTiaBaseRequest;
import com.alvatia.witkey.bespeak.common.OrderAmount;

import java.io.Serializable;

public class OnlineMemberPost implements Serializable {

    public OrderAmount data;

    @Post("/bespeak/onlineMember")
    public static class Request extends RenraTiaBaseRequest {
        // 用户输入的姓名
        public String username;
        // 价格ID
        public Integer priceId;
    }
}
