/*
 * Paged GET of /circle/listUserDynamicDZ with the same request fields and result shape as
 * ListUserDynamicGet; only the path differs.
 */
package com.alvatia.witkey.circle.listUserDynamicDZ;

import com.tianpeng.client.tina.annotation.Get;
import com.renratia.client.base.bean.RenraTiaBaseRequest;
import com.alvatia.witkey.circle.circle.DynamicListResDTO;

import java.io.Serializable;
import java.util.List;

public class ListUserDynamicDZGet implements Serializable {

    public int total;

    public int totalPage;

    public List<DynamicListResDTO> list;

    @Get("/circle/listUserDynamicDZ")
    public static class Request extends RenraTiaBaseRequest {

        public Integer currentPage;

        public Integer isPublishSubUser;

        public Integer publishUserId;

        /**
         * A primitive int, so it is 0 unless set, while the Integer fields default to null.
         */
        public int countTotal;

        public Integer pageSize;

    }
}
