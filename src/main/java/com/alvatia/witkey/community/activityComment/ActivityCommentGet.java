/*
 * Paged GET of /community/activityComment for one activityId: the Request gives page, size and
 * countTotal, and the outer fields hold the total, the page count and the ActComment entries.
 */
package com.alvatia.witkey.community.activityComment;

import com.tianpeng.client.tina.annotation.Get;
import com.renratia.client.base.bean.RenraTiaBaseRequest;

import java.io.Serializable;
import java.util.List;

public class ActivityCommentGet implements Serializable {


    public int total;

    public int totalPage;

    public List<ActComment> list;

    @Get("/community/activityComment")
    public static class Request extends RenraTiaBaseRequest {

        public Integer currentPage;

        public Integer activityId;

        public int countTotal;

        public Integer pageSize;

    }
}
