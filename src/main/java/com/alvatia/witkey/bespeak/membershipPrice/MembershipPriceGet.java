/*
 * Describes the membership price lookup: a GET to /bespeak/membershipPrice that sends only the
 * base request fields and is answered by a list of MembershipPrice entries.
 */
package com.alvatia.witkey.bespeak.membershipPrice;

import com.tianpeng.client.tina.annotation.Get;
import com.renratia.client.base.bean.RenraTiaBaseRequest;

import java.io.Serializable;
import java.util.List;

public class MembershipPriceGet implements Serializable {

    public List<MembershipPrice> list;

    @Get("/bespeak/membershipPrice")
    public static class Request extends RenraTiaBaseRequest{
    }
}
