/*
 * Paged GET of /space/workShopList: the Request names a city and page settings, and the reply
 * holds one page of WorkShop entries with total rows and total pages.
 */
package com.alvatia.witkey.space.workShopList;

import com.tianpeng.client.tina.annotation.Get;
import com.renratia.client.base.bean.RenraTiaBaseRequest;

import java.io.Serializable;
import java.util.List;

public class WorkShopListGet implements Serializable{

    /**
     * 空间资源列表
     */
    public List<WorkShop> list;

    /**
     * 总条数
     */
    public int total;

    /**
     * 总页数
     */
    public int totalPage;

    /**
     * cityId and countTotal are primitive ints that default to 0 when unset, while currentPage and
     * pageSize are boxed and stay null.
     */
    @Get("/space/workShopList")
    public static class Request extends RenraTiaBaseRequest {

        /**
         * 城市编号
         */
        public int cityId;

        /**
         *  总数
         */
        public int countTotal;

        /**
         * 当前页
         */
        public Integer currentPage;

        /**
         * 分页大小
         */
        public Integer pageSize;

    }

}
