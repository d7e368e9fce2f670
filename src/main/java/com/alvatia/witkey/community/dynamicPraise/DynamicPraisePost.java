/*
 * POST request on the praise path naming a dynamic and a nickname; the outer success flag reports
 * whether the save succeeded.
 */
package com.alvatia.witkey.community.dynamicPraise;

import com.tianpeng.client.tina.annotation.Post;
import com.renratia.client.base.bean.RenraTiaBaseRequest;

import java.io.Serializable;

public class DynamicPraisePost implements Serializable {
    /**
     * Both fields are reference types, so any left unset stay null.
     */
    @Post("/community/dynamicPraise")
    public static class Request extends RenraTiaBaseRequest {

        /**
         * 用户昵称
         * String   no
         */
        public String nickname;
        /**
         * 动态ID
         * Integer   no
         */
        public Integer dynamicId;
    }

    /**
     * true表示保存成功，false表示保存失败
     * Boolean    not null
     */
    public Boolean success;


}
