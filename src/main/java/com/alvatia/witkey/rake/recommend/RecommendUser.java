package com.alvatia.witkey.rake.recommend;

import java.io.Serializable;

public class RecommendUser implements Serializable {

    public String userName;

    public String companyName;

    public String avatarUrl;

    public String userPosition;

    public String companyIntroduction;

    public String userTag;

    public Integer userId;

    public Integer isAttention;

    public int isSubUser;//: 当前用户是否是子账号 0 否  1是

    /**
     * Same scale as ListRakeSquareDynamicData.cardLevel; 0 when unset reads as no membership.
     */
    public int cardLevel; //会员级别 无 0 金牌 1  玉牌 2 钻石 3 黑钻 4 黑耀 5 黑卡 6
}
