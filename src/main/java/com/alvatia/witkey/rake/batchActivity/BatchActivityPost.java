package com.alvatia.witkey.rake.batchActivity;

import com.tianpeng.client.tina.annotation.Post;
import com.renratia.client.base.bean.RenraTiaBaseRequest;
import com.alvatia.witkey.rake.recommend.RakeBatchActivityData;

import java.io.Serializable;
import java.util.List;

/**
  * 批量获取活动
*/
public class BatchActivityPost implements Serializable {

    /**
     * 批量获取活动返回的DTO
     */
    public List<RakeBatchActivityData> list;

    /**
     * 批量获取活动
     */
    @Post("/rake/batchActivity")
    public static class Request extends RenraTiaBaseRequest {

        /**
         * id列表
         */

        public List<Integer> activityIds;

    }
}
