/*
 * Pairs a success flag with a DELETE request to /user/interestAreas that names one interest area
 * by id.
 */
package com.alvatia.witkey.user.interestAreas;

import com.tianpeng.client.tina.annotation.Delete;
import com.renratia.client.base.bean.RenraTiaBaseRequest;

import java.io.Serializable;

/**
 * InterestAreasDelete
 *
 */
public class InterestAreasDelete implements Serializable {

    public Boolean success;

    @Delete("/user/interestAreas")
    public static class Request extends RenraTiaBaseRequest {

        public Integer interestAreasId;

    }

}
