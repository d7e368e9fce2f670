package com.alvatia.witkey.qiniu.qiniuToken;

import com.tianpeng.client.tina.annotation.Get;
import com.renratia.client.base.bean.RenraTiaBaseRequest;

import java.io.Serializable;
import java.util.List;

/**
  * 获取七牛云token
*/
public class QiniuTokenGet implements Serializable {

    /**
     * 七牛云token对象列表
     */
    public List<Qiniu> qiniuTokens;

    /**
     * 获取七牛云token
     */
    @Get("/qiniu/qiniuToken")
    public static class Request extends RenraTiaBaseRequest {

        /**
         * 文件类型
         */

        public String name;

    }
}
