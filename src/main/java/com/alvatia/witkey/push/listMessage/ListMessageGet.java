package com.alvatia.witkey.push.listMessage;

import com.tianpeng.client.tina.annotation.Get;
import com.renratia.client.base.bean.RenraTiaBaseRequest;

import java.io.Serializable;
import java.util.List;

/**
  * 获取睿工场最新消息列表
*/
public class ListMessageGet implements Serializable {

    /**
     * 消息列表
     */
    public List<Message> list;

    /**
     * 总数
     */
    public Integer total;

    /**
     * 总页数
     */
    public Integer totalPage;

    /**
     * 获取睿工场最新消息列表
     */
    @Get("/push/listMessage")
    public static class Request extends RenraTiaBaseRequest {

        /**
         * 当前页
         */

        public Integer currentPage;

        /**
         * 分页大小
         */

        public Integer pageSize;

        /**
         * 数量是否是总数
         */

        public int countTotal;

    }
}
