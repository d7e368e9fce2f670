/*
 * Response and request pair for listing child users: Request sends an orderOfficeTypeId, and list
 * holds one ChildUserData entry for each user returned.
 */
package com.alvatia.witkey.office.listUser;

import com.tianpeng.client.tina.annotation.Get;
import com.renratia.client.base.bean.RenraTiaBaseRequest;

import java.io.Serializable;
import java.util.List;

public class ListUserGet implements Serializable {

    public List<ChildUserData> list;

    @Get("/office/listUser")
    public static class Request extends RenraTiaBaseRequest {
        public Integer orderOfficeTypeId;
    }

}
