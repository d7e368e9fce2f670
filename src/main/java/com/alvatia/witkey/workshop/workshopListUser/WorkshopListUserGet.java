/*
 * Pairs a list of user records with a nested request type, which the Get annotation binds to the
 * workshop user-list path and which carries only a page size.
 */
package com.alvatia.witkey.workshop.workshopListUser;

import com.tianpeng.client.tina.annotation.Get;
import com.renratia.client.base.bean.RenraTiaBaseRequest;
import com.alvatia.witkey.workshop.listWorkshopUser.UserInfoData;

import java.io.Serializable;
import java.util.List;

public class WorkshopListUserGet implements Serializable {

    public List<UserInfoData> list;


    @Get("/workshop/workshopListUser")
    public static class Request extends RenraTiaBaseRequest {
        public Integer pageSize;

    }




}
