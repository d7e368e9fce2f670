/*
 * One user row in ListUsersGet: nickname, avatar, id, and whether the account is a store
 * sub-account.
 */
package com.alvatia.witkey.rake.recommend;

import java.io.Serializable;

public class ListActivityUserResDTO implements Serializable {

    public String nickname;
    //用户昵称

    public String userAvatar;
    //用户头像

    public int isSubUser;
    //0 服务商主账号  1 门店子账号


    public Integer userId;
}
