/*
 * Response for /rake/listTotaltRakeDynamic: pinned and normal dynamics wrapped in TopDynamicData,
 * plus record and page totals; the nested Request pages by boundaryId with an entry mode and a
 * page type.
 */
package com.alvatia.witkey.rake.listTotaltRakeDynamic;

import com.tianpeng.client.tina.annotation.Get;
import com.renratia.client.base.bean.RenraTiaBaseRequest;

import java.io.Serializable;

public class ListTotaltRakeDynamicGet implements Serializable {


    public TopDynamicData data;
    public int total;// 总记录数
    public int totalPage;// 总页数

    @Get("/rake/listTotaltRakeDynamic")
    public static class Request extends RenraTiaBaseRequest {

        public int boundaryId; //分页参数

        public Integer pageSize;

        public Integer operationMode;//首次进入传 1，分页传 2

        public Integer type; //传 1 为发现  传 2 为交易页
    }

}
