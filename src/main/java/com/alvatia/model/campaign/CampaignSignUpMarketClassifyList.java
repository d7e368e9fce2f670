package com.alvatia.model.campaign;

import java.io.Serializable;

/**
 * @describe 活动——》营销诸葛 《报名竞价人气分类》对象
 */

public class CampaignSignUpMarketClassifyList implements Serializable{

    /**
     * Fixed serial id; changing it breaks deserializing earlier serialized instances.
     */
    private static final long serialVersionUID = -4415099085382222246L;
    public String navigationId;// 营销分类id
    public String logo;// 营销logo
    public String title;// 营销头衔
    public String subtitle;// 营销副标题
    public String roomId;// 营销编号
    public int isSignuped;// 是否报过名 是1 否0
    public int state;// 营销状态 未生效0 开展中-1 会员掌柜0 已结束1
    public int isDel;// 是否删除 删除1 不删除0
    /**
     * Compare isSignuped with SIGNUPED; 0 means not signed up.
     */
    public static final int SIGNUPED = 1;
    public String code;// 营销code
}
