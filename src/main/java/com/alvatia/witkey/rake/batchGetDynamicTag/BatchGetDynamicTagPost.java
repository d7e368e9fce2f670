package com.alvatia.witkey.rake.batchGetDynamicTag;

import com.tianpeng.client.tina.annotation.Post;
import com.renratia.client.base.bean.RenraTiaBaseRequest;

import java.io.Serializable;
import java.util.List;

/**
  * 通过动态id获取多个动态标签
*/
public class BatchGetDynamicTagPost implements Serializable {

    /**
     * 动态内容
     */
    public List<BatchGetDynamicTagDTO> list;

    /**
     * 通过动态id获取多个动态标签
     */
    @Post("/rake/batchGetDynamicTag")
    public static class Request extends RenraTiaBaseRequest {

        /**
         * 封装对象的列表
         */

        public List<RakeDynamicTagReqDTO> dynamics;

    }
}
