/*
 * Models GET /circle/listDateActivity: a Request with one month value, answered by a list of
 * integers.
 */
package com.alvatia.witkey.circle.listDateActivity;

import com.tianpeng.client.tina.annotation.Get;
import com.renratia.client.base.bean.RenraTiaBaseRequest;

import java.io.Serializable;
import java.util.List;

/**
 * 获取月份有活动的数据列表
 */
public class ListDateActivityGet implements Serializable {

    @Get("/circle/listDateActivity")
    public static class Request extends RenraTiaBaseRequest {
        /**
         * Boxed Long, so it can stay null.
         */
        public Long monthTime;
    }

    //集合JSON Array String	否 请参考下的对象字段说明
    public List<Integer> list;
}
