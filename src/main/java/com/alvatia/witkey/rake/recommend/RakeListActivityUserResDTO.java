/*
 * Element of RakeGetActivityResDTO.userList; fields match ListActivityUserResDTO's nickname,
 * avatar, id and isSubUser.
 */
package com.alvatia.witkey.rake.recommend;

import java.io.Serializable;

public class RakeListActivityUserResDTO implements Serializable {

    public String nickname;
    //用户昵称

    public String userAvatar;
    //用户头像

    public Integer userId;

    public int isSubUser;//0 服务商主账号  1 门店子账号

}
