/*
 * One user entry in a follow list, with identity, company, work location and a following value.
 */
package com.alvatia.witkey.user.common;

import java.io.Serializable;

/**
 * 获取关注信息
 * */
public class FollowUserInfo implements Serializable{

    public String avatarUrl;

    public String company;

    /**
     * Primitive, so 0 when absent.
     */
    public int following;

    public String postName;

    public Integer userId;

    public String username;

    public String workCityName;

    public String workProvinceName;

    public String workTownName;

    public String workshopName;
}
