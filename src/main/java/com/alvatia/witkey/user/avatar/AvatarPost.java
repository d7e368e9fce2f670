/*
 * Pairs a success flag with a POST request to /user/avatar that carries a nickname and an avatar
 * string.
 */
package com.alvatia.witkey.user.avatar;

import com.tianpeng.client.tina.annotation.Post;
import com.renratia.client.base.bean.RenraTiaBaseRequest;

import java.io.Serializable;

/**
 * user/avatarPost
 */
public class AvatarPost implements Serializable {

    public Boolean success;

    @Post("/user/avatar")
    public static class Request extends RenraTiaBaseRequest {

        /**
         * 企业名称
         * */
        public String nickname;

        public String avatar;

    }

}
