/*
 * Paged boardroom listing posted to /bespeak/boardroomList and filtered by a list of workshop ids,
 * returning BoardroomInfo entries with total and page counts.
 */
package com.alvatia.witkey.bespeak.boardroomList;

import com.tianpeng.client.tina.annotation.Post;
import com.renratia.client.base.bean.RenraTiaBaseRequest;
import com.alvatia.witkey.bespeak.common.BoardroomInfo;

import java.io.Serializable;
import java.util.List;

public class BoardroomListPost implements Serializable {

    public List<BoardroomInfo> list;
    public Integer total;
    public Integer totalPage;

    @Post("/bespeak/boardroomList")
    public static class Request extends RenraTiaBaseRequest {
        public List<Integer> workshopIds;
        public Integer all;
        public Integer currentPage;
        public Integer pageSize;
        /**
         * A primitive int, so it is 0 unless set, while the boxed paging fields stay null.
         */
        public int countTotal;
    }

}
