package com.alvatia.witkey.community.circleUser;

import java.io.Serializable;

/**
 * 圈子用户信息
 * Get community/circleUser
 */

public class CircleUser implements Serializable{
    public String avatarUrl; //头像
    public String company; //公司名称
    public String postName; //职位名称
    public Integer userId; //用户id
    public String username; //用户名称
    /**
     * An int, so it reads 0 rather than null when not set.
     */
    public int workshopId; //工作室ID
    public String workshopName; //工作室名称
}
