/*
 * Same paged listing shape as the workshop-id variant, but fetched by GET from
 * /bespeak/boardroomListByCityId and filtered by a single city id.
 */
package com.alvatia.witkey.bespeak.boardroomListByCityId;

import com.tianpeng.client.tina.annotation.Get;
import com.renratia.client.base.bean.RenraTiaBaseRequest;
import com.alvatia.witkey.bespeak.common.BoardroomInfo;

import java.io.Serializable;
import java.util.List;

public class BoardroomListByCityIdGet implements Serializable {

    public List<BoardroomInfo> list;
    public Integer total;
    public Integer totalPage;
    
    @Get("/bespeak/boardroomListByCityId")
    public static class Request extends RenraTiaBaseRequest {
        public Integer cityId;
        public Integer all;
        public Integer currentPage;
        public Integer pageSize;
        /**
         * Defaults to 0 as a primitive, whereas currentPage and pageSize default to null.
         */
        public int countTotal;
    }

}
