/*
 * GET request to /bespeak/boardroomInfo taking one boardroom id, paired with a single
 * BoardroomInfo as its data.
 */
package com.alvatia.witkey.bespeak.boardroomInfo;

import com.tianpeng.client.tina.annotation.Get;
import com.renratia.client.base.bean.RenraTiaBaseRequest;
import com.alvatia.witkey.bespeak.common.BoardroomInfo;

import java.io.Serializable;

public class BoardroomInfoGet implements Serializable {

    public BoardroomInfo data;

    @Get("/bespeak/boardroomInfo")
    public static class Request extends RenraTiaBaseRequest {
        /**
         * Boxed, so it stays null unless set.
         */
        public Integer boardroomId;
    }

}
