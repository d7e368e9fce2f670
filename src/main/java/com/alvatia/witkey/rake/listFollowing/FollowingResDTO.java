package com.alvatia.witkey.rake.listFollowing;

import java.io.Serializable;

/**
 * Field for field the same as FollowerResDTO; cardLevel is an int, so an unset level reads 0.
 */
public class FollowingResDTO implements Serializable {
    /**
     * 用户名称
     */
    public String nickname;
    /**
     * 头像链接
     */
    public String avatarUrl;
    /**
     * 是否子账号（0：不是 1：是）
     */
    public Integer isSubUser;
    /**
     * 公司
     */
    public String company;
    /**
     * 岗位名称
     */
    public String postName;
    /**
     * 关注数
     */
    public Integer following;
    /**
     * 用户id
     */
    public Integer userId;
    /**
     * 卡片等级 1:大神 2：小圆
     */
    public int cardLevel;
}
