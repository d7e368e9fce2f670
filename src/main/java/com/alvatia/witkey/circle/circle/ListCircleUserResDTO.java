package com.alvatia.witkey.circle.circle;

import java.io.Serializable;

/**
 * 圈子成员列表
 */
public class ListCircleUserResDTO implements Serializable {

    /**
     * 用户id
     */
    public Integer userId;

    /**
     * 用户在公司的岗位名称
     */
    public String postName;

    /**
     * 工坊id
     */
    public int workshopId;

    /**
     *工坊名
     */
    public String workshopName;

    /**
     * 用户名
     */
    public String username;

    /**
     * 头像url
     */
    public String avatarUrl;

    /**
     * 用户所在公司
     */
    public String company;

    /**
     * 是否当前登录人的是否子账号
     */
    public int isSubUser;

}
