/*
 * Pairs a Request for /workshop/listWorkshopUserByWorkshopId, carrying workshop and pageSize, with
 * an outer list of UserInfoData reused from the listWorkshopUser package.
 */
package com.alvatia.witkey.workshop.listWorkshopUserByWorkshopId;

import com.tianpeng.client.tina.annotation.Get;
import com.renratia.client.base.bean.RenraTiaBaseRequest;
import com.alvatia.witkey.workshop.listWorkshopUser.UserInfoData;

import java.io.Serializable;
import java.util.List;

public class ListWorkshopUserByWorkshopIdGet implements Serializable {
    /**
     * Unlike ListWorkshopUserGet, there are no total or totalPage fields here, and the Request has
     * no currentPage.
     */
    public List<UserInfoData> list;

    @Get(value = "/workshop/listWorkshopUserByWorkshopId")
    public static class Request extends RenraTiaBaseRequest {
        public Integer workshop;
        public Integer pageSize;
    }
}
