/*
 * GET request to /bespeak/boardroomStatus for one boardroom's slot states on a given date,
 * returned as a BoardroomStatus.
 */
package com.alvatia.witkey.bespeak.boardroomStatus;

import com.tianpeng.client.tina.annotation.Get;
import com.renratia.client.base.bean.RenraTiaBaseRequest;

import java.io.Serializable;

public class BoardroomStatusGet implements Serializable {

    public BoardroomStatus data;

    @Get("/bespeak/boardroomStatus")
    public static class Request extends RenraTiaBaseRequest {
        public Integer boardroomId;
        /**
         * Thirteen digits means milliseconds, not the ten-digit count of seconds.
         */
        public Long date;// 13位毫秒
    }

}
