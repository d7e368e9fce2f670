/*
 * Paged GET of /circle/listUserPraise whose list holds ListDynamicUserPraiseResDTO entries; the
 * Request names a user through userId and isSubUser and also sends a dynamicId.
 */
package com.alvatia.witkey.circle.listUserPraise;

import com.tianpeng.client.tina.annotation.Get;
import com.renratia.client.base.bean.RenraTiaBaseRequest;

import java.io.Serializable;
import java.util.List;

public class ListUserPraiseGet implements Serializable {


    public int total;

    public int totalPage;

    public List<ListDynamicUserPraiseResDTO> list;

    @Get("/circle/listUserPraise")
    public static class Request extends RenraTiaBaseRequest {

        public Integer currentPage;

        /**
         * userId and isSubUser are ints, so both are 0 when not set.
         */
        public int userId;

        public int countTotal;

        public int isSubUser;

        public Integer dynamicId;

        public Integer pageSize;

    }
}
