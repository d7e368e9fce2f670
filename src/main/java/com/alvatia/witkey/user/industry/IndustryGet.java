/*
 * Pairs a list of industry entries with a GET request to /user/industry; the reply is only a list,
 * with no paging counts.
 */
package com.alvatia.witkey.user.industry;

import com.tianpeng.client.tina.annotation.Get;
import com.renratia.client.base.bean.RenraTiaBaseRequest;

import java.io.Serializable;
import java.util.List;

/**
 * user/industryGet
 *
 */
public class IndustryGet implements Serializable {

    public List<Industry> list;

    /**
     * Takes no parameters beyond those of RenraTiaBaseRequest.
     */
    @Get("/user/industry")
    public static class Request extends RenraTiaBaseRequest {

    }
}
