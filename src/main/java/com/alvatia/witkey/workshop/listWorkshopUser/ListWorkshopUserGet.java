/*
 * Request for /workshop/listWorkshopUser carries only paging fields; the outer class holds a page
 * of UserInfoData with total and totalPage.
 */
package com.alvatia.witkey.workshop.listWorkshopUser;

import com.tianpeng.client.tina.annotation.Get;
import com.renratia.client.base.bean.RenraTiaBaseRequest;

import java.io.Serializable;
import java.util.List;

public class ListWorkshopUserGet implements Serializable {
    public int total;
    public List<UserInfoData> list;
    public int totalPage;

    @Get(value = "/workshop/listWorkshopUser")
    public static class Request extends RenraTiaBaseRequest {
        /**
         * 额外数据量
         */
        public int countTotal;
        /**
         * 第几页
         */
        public Integer currentPage;

        /**
         * pageSize is an Integer and may be null, unlike countTotal, which reads 0 until set.
         */
        public Integer pageSize;
    }


}
