/*
 * Booking request posted to /bespeak/bespeak with a name, mobile number and workshop id, paired
 * with a success flag for the reply.
 */
package com.alvatia.witkey.bespeak.bespeak;

import com.tianpeng.client.tina.annotation.Post;
import com.renratia.client.base.bean.RenraTiaBaseRequest;

import java.io.Serializable;

public class BespeakPost implements Serializable {


    public Boolean success;

    @Post("/bespeak/bespeak")
    public static class Request extends RenraTiaBaseRequest {
        public String bespeakName;
        public String mobile;
        public Integer workshopId;

    }

}
