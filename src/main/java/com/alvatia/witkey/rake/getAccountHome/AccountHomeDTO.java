/*
 * Account home page payload held in GetAccountHomeGet.data. It combines profile, service-provider
 * level, company details, shop state and counters. Followed and settled shop categories are both
 * lists of CategoryDTO. Boxed fields stay null when never assigned, but int fields such as
 * companyProvinceId, shopType, isOpenShop and following read 0, so an unset value cannot be told
 * apart from a real 0.
 */
package com.alvatia.witkey.rake.getAccountHome;

import java.io.Serializable;
import java.util.List;

public class AccountHomeDTO implements Serializable {
    /** 个人主页跳转Url */
    public String jumpUrl;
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
    public Integer isShowCardLevel;
    /** 服务商等级 */
    public Integer cardLevel;
    /** 地址信息 */
    public String address;
    /** 公司地址(域) */
    public String location;
    /** 公司名称 */
    public String companyName;
    /** 公司地址_省ID */
    public int companyProvinceId;
    /** 公司地址_城市ID */
    public int companyCityId;
    /** 公司地址_省名称 */
    public String companyProvinceName;
    /** 公司地址_城市名称 */
    public String companyCityName;
    /** 公司规模 */
    public String companyScale;
    /** 公司简介 */
    public String companyIntroduction;
    /** 关注的店铺类目 */
    public List<CategoryDTO> attentionCategories;
    /** 入驻的店铺类目 */
    public List<CategoryDTO> settledCategories;
    /** 开店状态:未选择服务商/人工店(0-扶持计划，1-人工店) */
    public int shopType;
    /**
     * This province and city pair is kept apart from the companyProvince and companyCity fields
     * above, and its int ids default to 0.
     */
    public int cityId;
    public String cityName;
    public int provinceId;
    public String provinceName;
    /** 0(未开店)或者 1(已开店) */
    public int isOpenShop;
    /** 是否已关注 */
    public int following;
    /** 动态点赞数 */
    public int dynamicDZNum;
    /** 关注数 */
    public Integer followingNum;
    /** 粉丝数 */
    public Integer followerNum;
    /** 动态数 */
    public Integer dynamicNum;
    /** 活动数 */
    public Integer activityNum;
}
