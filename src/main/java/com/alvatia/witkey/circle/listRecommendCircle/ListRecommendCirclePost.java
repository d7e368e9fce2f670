/*
 * Paged POST to /circle/listRecommendCircle: the nested Request holds paging and filter values,
 * and the outer fields hold the total, the page count and the EnjoyCircleInfoData entries.
 */
package com.alvatia.witkey.circle.listRecommendCircle;

import com.tianpeng.client.tina.annotation.Post;
import com.renratia.client.base.bean.RenraTiaBaseRequest;
import com.alvatia.witkey.circle.circle.EnjoyCircleInfoData;

import java.io.Serializable;
import java.util.List;

public class ListRecommendCirclePost implements Serializable {


    public int total;

    public int totalPage;

    public List<EnjoyCircleInfoData> list;

    @Post("/circle/listRecommendCircle")
    public static class Request extends RenraTiaBaseRequest {

        public Integer currentPage;

        public Integer limitMemberLevel;

        /**
         * A primitive int, so it is 0 when unset, while the Integer fields stay null.
         */
        public int countTotal;

        public Integer pageSize;

    }
}
