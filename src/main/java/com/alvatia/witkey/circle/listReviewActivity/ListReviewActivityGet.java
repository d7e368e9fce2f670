/*
 * Paged GET of /circle/listReviewActivity: the Request gives page, size and countTotal, and the
 * outer fields hold the total, the page count and the ListActivityAppResDTO entries.
 */
package com.alvatia.witkey.circle.listReviewActivity;

import com.tianpeng.client.tina.annotation.Get;
import com.renratia.client.base.bean.RenraTiaBaseRequest;
import com.alvatia.witkey.circle.circle.ListActivityAppResDTO;

import java.io.Serializable;
import java.util.List;

public class ListReviewActivityGet implements Serializable {


    public int total;

    public int totalPage;

    public List<ListActivityAppResDTO> list;

    @Get("/circle/listReviewActivity")
    public static class Request extends RenraTiaBaseRequest {

        public Integer currentPage;

        /**
         * A primitive int, so it is 0 if never set.
         */
        public int countTotal;

        public Integer pageSize;

    }
}
