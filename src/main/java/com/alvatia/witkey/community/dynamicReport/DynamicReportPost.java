/*
 * POST request on the report path naming a dynamic and the reporter; the outer success flag
 * carries the execution result.
 */
package com.alvatia.witkey.community.dynamicReport;

import com.tianpeng.client.tina.annotation.Post;
import com.renratia.client.base.bean.RenraTiaBaseRequest;

import java.io.Serializable;

public class DynamicReportPost implements Serializable {
    /**
     * The reporter field is nickName with a capital N, unlike nickname in the praise and comment
     * requests.
     */
    @Post("/community/dynamicReport")
    public static class Request extends RenraTiaBaseRequest {

        /**
         * 动态ID
         * Integer   no
         */
        public Integer dynamicId;
        /**
         * 举报人
         * String   no
         */
        public String nickName;
    }

    /**
     * 执行结果
     * Boolean    not null
     */
    public Boolean success;

}
