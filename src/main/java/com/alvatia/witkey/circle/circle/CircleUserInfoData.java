package com.alvatia.witkey.circle.circle;

import java.io.Serializable;

/**
 * 圈子成员列表
 */
public class CircleUserInfoData implements Serializable {

    /**
     * 用户id
     */
    public Integer userId;

    /**
     * 用户头像url
     */
    public String avatarUrl;

    /**
     * 用户名
     */
    public String username;

    /**
     * 用户所在公司
     */
    public String company;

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
}
