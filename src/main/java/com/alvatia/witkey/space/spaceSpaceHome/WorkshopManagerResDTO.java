package com.alvatia.witkey.space.spaceSpaceHome;

import java.io.Serializable;

/**
 * 社区管理者信息
 */
public class WorkshopManagerResDTO implements Serializable {

    /**
     * 用户名称
     */
    public String username;

    /**
     * 头像链接
     */
    public String avatarUrl;

    /**
     * 职位
     */
    public String postName;

    /**
     * 私人电话
     */
    public String phone;
}
