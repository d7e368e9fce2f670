/*
 * Paged topic list: the response holds total records, total pages and Topic entries, while the
 * nested Request, tagged for GET /rake/listTopic, sends name, type and check-status filters plus
 * paging values.
 */
package com.alvatia.witkey.rake.listTopic;

import com.tianpeng.client.tina.annotation.Get;
import com.renratia.client.base.bean.RenraTiaBaseRequest;

import java.io.Serializable;
import java.util.List;

public class ListTopicGet implements Serializable{

    public int total;// 总记录数
    public int totalPage;// 总页数

    public List<Topic> list;

    @Get("/rake/listTopic")
    public static class Request extends RenraTiaBaseRequest{

        public String topicName;
        public int topicType;
        public int checkStatus;
        public Integer currentPage;    //分页参数，不传使用服务端默认值(currentPage=1)
        public Integer pageSize;       //分页参数，不传使用服务端默认值(pageSize=10)
        public int countTotal;         // 是否计算总记录数，默认只有第一页会计算，下一页不计算
    }
}
