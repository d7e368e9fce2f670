package com.alvatia.witkey.rake.listFollower;

import java.io.Serializable;

/**
 * cardLevel is an int, so an unset level reads 0, a value other than the documented 1 and 2.
 */
public class FollowerResDTO implements Serializable {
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
