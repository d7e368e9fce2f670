/*
 * GET request to /bespeak/interview with a workshop id, paired with a list of Company entries.
 */
package com.alvatia.witkey.bespeak.interview;

import com.tianpeng.client.tina.annotation.Get;
import com.renratia.client.base.bean.RenraTiaBaseRequest;

import java.io.Serializable;
import java.util.List;

public class InterviewGet implements Serializable {

    public List<Company> list;

    @Get("/bespeak/interview")
    public static class Request extends RenraTiaBaseRequest {
        /**
         * Spelled workShopId here, while InterviewPost uses workshopId.
         */
        public Integer workShopId; // 场地id
    }


}
