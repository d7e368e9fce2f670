/*
 * Account detail payload held in GetAccountGet.data. It carries profile fields, the followed
 * categories as AccountDetailCategoryDTO entries, and four counters. Every numeric field is
 * Integer, so a value that is never assigned stays null rather than 0.
 */
package com.alvatia.witkey.rake.getAccount;

import java.io.Serializable;
import java.util.List;

public class AccountDetailDTO implements Serializable {
    /** 用户ID */
    public Integer userId;
    /** 用户名 */
    public String nickname;
    /** 职务名称 */
    public String postName;
    /** 父级用户ID */
    public Integer parentUserId;
    /** 是否子账号（0-否，1-是） */
    public Integer isSubUser;
    /** 头像URL */
    public String avatarUrl;
    /** 个人简介 */
    public String introduction;
    /** 关注的类目 */
    public List<AccountDetailCategoryDTO> attentionCategories;
    /** 关注数 */
    public Integer followingNum;
    /** 粉丝数 */
    public Integer followerNum;
    /** 动态数 */
    public Integer dynamicNum;
    /** 活动数 */
    public Integer activityNum;
}
