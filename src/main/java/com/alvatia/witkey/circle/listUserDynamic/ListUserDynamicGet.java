/*
 * Paged GET of /circle/listUserDynamic: the Request takes page, size and the publishUserId and
 * isPublishSubUser filters, and the outer fields hold the total, the page count and the
 * DynamicListResDTO entries.
 */
package com.alvatia.witkey.circle.listUserDynamic;

import com.tianpeng.client.tina.annotation.Get;
import com.renratia.client.base.bean.RenraTiaBaseRequest;
import com.alvatia.witkey.circle.circle.DynamicListResDTO;

import java.io.Serializable;
import java.util.List;

public class ListUserDynamicGet implements Serializable {


    public int total;

    public int totalPage;

    public List<DynamicListResDTO> list;

    @Get("/circle/listUserDynamic")
    public static class Request extends RenraTiaBaseRequest {

        public Integer currentPage;

        public Integer isPublishSubUser;

        public Integer publishUserId;

        /**
         * An int, so it defaults to 0 rather than null.
         */
        public int countTotal;

        public Integer pageSize;

    }
}
