/*
 * Paged GET of /space/listWorkshopMembership: the Request sends a page size, a page number
 * starting at 1 and a countTotal value, and the reply holds one page of WorkshopMembershipResDTO
 * rows plus total and totalPage.
 */
package com.alvatia.witkey.space.listWorkshopMembership;

import com.tianpeng.client.tina.annotation.Get;
import com.renratia.client.base.bean.RenraTiaBaseRequest;

import java.io.Serializable;
import java.util.List;

public class ListWorkshopMembershipGet implements Serializable {

    /**
     * 空间资源成员展示列表
     */
    public List<WorkshopMembershipResDTO> list;

    /**
     * 总条数
     */
    public int total;

    /**
     * 总页数
     */
    public int totalPage;


    /**
     * pageSize and currentPage are boxed, so they stay null when unset, while countTotal is a
     * primitive and defaults to 0.
     */
    @Get("/space/listWorkshopMembership")
    public static class Request extends RenraTiaBaseRequest {

        /**
         * 统计总数
         */
        public int countTotal;

        /**
         * 分页大小
         */
        public Integer pageSize;

        /**
         * 请求页数，第一页为1，以此类推
         */
        public Integer currentPage;

    }
}
