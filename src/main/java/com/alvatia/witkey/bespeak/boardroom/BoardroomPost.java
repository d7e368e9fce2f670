/*
 * Request posted to /bespeak/boardroom to book a boardroom for a begin and end time, paired with
 * the resulting OrderAmount as its data.
 */
package com.alvatia.witkey.bespeak.boardroom;

import com.tianpeng.client.tina.annotation.Post;
import com.renratia.client.base.bean.RenraTiaBaseRequest;
import com.alvatia.witkey.bespeak.common.OrderAmount;

import java.io.Serializable;

public class BoardroomPost implements Serializable {

    public OrderAmount data;
    
    @Post("/bespeak/boardroom")
    public static class Request extends RenraTiaBaseRequest {
        public Integer boardroomId;
        public Long beginTime;
        public Long endTime;
        public String username;
        /**
         * A primitive int, so it defaults to 0 (not using free time) unless set to 1.
         */
        public int useFreeDuration; // 使用免费时长,1是使用,0是不使用
    }

}
