/*
 * Pairs a list of application records with a GET request to /user/membership that adds no fields.
 */
package com.alvatia.witkey.user.membership;

import com.tianpeng.client.tina.annotation.Get;
import com.renratia.client.base.bean.RenraTiaBaseRequest;

import java.io.Serializable;
import java.util.List;

public class MembershipGet implements Serializable {

    public List<ApplicationRecord> list;

    @Get("/user/membership")
    public static class Request extends RenraTiaBaseRequest {
    }

}
