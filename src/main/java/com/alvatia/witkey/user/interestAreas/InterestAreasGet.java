/*
 * Pairs a list of interest area entries with a GET request to /user/interestAreas that takes a
 * nullable fetchType.
 */
package com.alvatia.witkey.user.interestAreas;

import com.tianpeng.client.tina.annotation.Get;
import com.renratia.client.base.bean.RenraTiaBaseRequest;

import java.io.Serializable;
import java.util.List;

/**
 * user/interestAreasGet
 *
 */
public class InterestAreasGet implements Serializable {

    public List<InterestArea> list;

    @Get("/user/interestAreas")
    public static class Request extends RenraTiaBaseRequest {

        /**
         * 列表类型
         *
         */
        public Integer fetchType;

    }
}
