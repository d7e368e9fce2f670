/*
 * Pairs a request and its reply for the /rake/saveActivityUser POST path: the nested Request holds
 * an activity ID and a nickname, and the outer class holds the success flag.
 */
package com.alvatia.witkey.rake.saveActivityUser;

import com.tianpeng.client.tina.annotation.Post;
import com.renratia.client.base.bean.RenraTiaBaseRequest;

import java.io.Serializable;

public class SaveActivityUserPost implements Serializable {

    /**
     * 成功与失败
     */
    public Boolean success;


    /**
     * Both Request fields are boxed or reference types, so an unset activityId stays null rather
     * than 0.
     */
    @Post("/rake/saveActivityUser")
    public static class Request extends RenraTiaBaseRequest {


        /**
         * 活动ID
         */
        public Integer activityId;


        /**
         * 用户名字
         */
        public String nickname;
    }
}
