/*
 * Paged activities of one user: the Request, tagged GET /rake/listUserActivity, sends userId,
 * isSubUser and paging, and the response returns ListMyActivityData rows with totals.
 */
package com.alvatia.witkey.rake.listUserActivity;

import com.tianpeng.client.tina.annotation.Get;
import com.renratia.client.base.bean.RenraTiaBaseRequest;
import com.alvatia.witkey.rake.recommend.ListMyActivityData;

import java.io.Serializable;
import java.util.List;

public class ListUserActivityGet implements Serializable {


    public List<ListMyActivityData> list;

    public int total;
    public int totalPage;

    @Get("/rake/listUserActivity")
    public static class Request extends RenraTiaBaseRequest{

        public Integer currentPage;    //分页参数，不传使用服务端默认值(currentPage=1)
        public Integer pageSize;       //分页参数，不传使用服务端默认值(pageSize=10)
        public int countTotal;         // 是否计算总记录数，默认只有第一页会计算，下一页不计算

        /**
         * Primitive, so it is 0 until set, unlike the nullable paging fields.
         */
        public int userId;

        public int isSubUser;
    }
}
