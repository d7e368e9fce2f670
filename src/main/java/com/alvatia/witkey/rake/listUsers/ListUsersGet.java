/*
 * Paged users of one activity: the Request, tagged GET /rake/listUsers, names it by activityId
 * with optional paging, and the response returns ListActivityUserResDTO rows with record and page
 * totals.
 */
package com.alvatia.witkey.rake.listUsers;

import com.tianpeng.client.tina.annotation.Get;
import com.renratia.client.base.bean.RenraTiaBaseRequest;
import com.alvatia.witkey.rake.recommend.ListActivityUserResDTO;

import java.io.Serializable;
import java.util.List;

public class ListUsersGet implements Serializable {


    public List<ListActivityUserResDTO> list;

    public int total;
    public int totalPage;

    @Get("/rake/listUsers")
    public static class Request extends RenraTiaBaseRequest{

        public Integer currentPage;    //分页参数，不传使用服务端默认值(currentPage=1)
        public Integer pageSize;       //分页参数，不传使用服务端默认值(pageSize=10)
        public int countTotal;         // 是否计算总记录数，默认只有第一页会计算，下一页不计算

        public Integer activityId;
    }
}
