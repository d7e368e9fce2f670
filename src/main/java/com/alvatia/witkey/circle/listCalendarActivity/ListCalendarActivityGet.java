/*
 * Asks by GET to /circle/listCalendarActivity for activities between beginTime and endTime, paged,
 * and returns ListActivityAppResDTO entries with total and totalPage.
 */
package com.alvatia.witkey.circle.listCalendarActivity;

import com.tianpeng.client.tina.annotation.Get;
import com.renratia.client.base.bean.RenraTiaBaseRequest;
import com.alvatia.witkey.circle.circle.ListActivityAppResDTO;

import java.io.Serializable;
import java.util.List;

/**
 * 查看未来七天活动(日历接口)
 */
public class ListCalendarActivityGet implements Serializable{



    /**
     * beginTime and endTime are long values whose unit is not stated here. Both start at 0, as
     * does countTotal, while currentPage and pageSize start null.
     */
    @Get("/circle/listCalendarActivity")
    public static class Request extends RenraTiaBaseRequest{

        /**
         * 开始时间
         */
        public long beginTime;

        /**
         * 截止时间
         */
        public long endTime;

        /**
         * 请求当前页(默认1)
         */
        public Integer currentPage;

        /**
         * 每页大小(默认10)
         */
        public Integer pageSize;

        /**
         * 仅计算下总数量(默认0不计算,1:计算下总数量共有多少条)
         */
        public int countTotal;


    }

    public int total;
    public int totalPage;
    public List<ListActivityAppResDTO> list;

}
