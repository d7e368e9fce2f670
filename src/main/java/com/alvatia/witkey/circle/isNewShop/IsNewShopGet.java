/*
 * Declares a GET to /circle/isNewShop with no request fields beyond RenraTiaBaseRequest; the
 * answer is an Integer in data, not a Boolean.
 */
package com.alvatia.witkey.circle.isNewShop;

import com.tianpeng.client.tina.annotation.Get;
import com.renratia.client.base.bean.RenraTiaBaseRequest;

import java.io.Serializable;

/**
 * 判断当前用户是否是工坊圈新人
 */
public class IsNewShopGet implements Serializable{

    @Get("/circle/isNewShop")
    public static class Request extends RenraTiaBaseRequest{

    }

    public Integer data;
}
