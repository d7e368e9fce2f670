package com.alvatia.witkey.rake.batchIncreaseDynamicNumDelta;

import com.tianpeng.client.tina.annotation.Post;
import com.renratia.client.base.bean.RenraTiaBaseRequest;

import java.io.Serializable;
import java.util.List;

/**
  * 随机增增加动态数
*/
public class BatchIncreaseDynamicNumDeltaPost implements Serializable {

    /**
     * 是否增加成功
     */
    public Boolean success;

    /**
     * 随机增增加动态数
     */
    @Post("/rake/batchIncreaseDynamicNumDelta")
    public static class Request extends RenraTiaBaseRequest {

        /**
         * 增加动态列表
         */

        public List<IncreaseNumData> increaseNum;

    }
}
