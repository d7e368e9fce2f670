/*
 * Serializable account record; BatchGetAccountPost returns a list of these, and every field is
 * public and boxed, so an unset count or id stays null rather than zero.
 */
package com.alvatia.witkey.rake.batchGetAccount;

import java.io.Serializable;

/**
 * Requests name each account by userId plus isSubUser through AccountIdDTO. The request's
 * isCompany and isMember flags, documented as 0 or 1, sit beside companyName, companyIntroduction
 * and memberType.
 */
public class AccountDTO implements Serializable {

    /**
     * 活动数
     */
    public Integer activityNum;

    /**
     * 头像
     */
    public String avatarUrl;

    /**
     * 公司简介
     */
    public String companyIntroduction;

    /**
     * 公司名字
     */
    public String companyName;

    /**
     * 动态数
     */
    public Integer dynamicNum;

    /**
     * 粉丝数
     */
    public Integer followerNum;

    /**
     * 关注数
     */
    public Integer followingNum;

    /**
     * 描述
     */
    public String introduction;

    /**
     * 是否是子账户
     */
    public Integer isSubUser;

    /**
     * 用户会员类型
     */
    public String memberType;

    /**
     * 昵称
     */
    public String nickname;

    /**
     * 所属企业用户ID
     */
    public Integer parentUserId;

    /**
     * 职务
     */
    public String postName;

    /**
     * 用户id
     */
    public Integer userId;

}
