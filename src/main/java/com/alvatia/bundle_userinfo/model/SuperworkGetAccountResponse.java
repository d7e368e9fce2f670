/*
 * Holds an account reply with the main and sub account uids, a nested SuperWorkUserInfo, the VIP
 * type and card id, and an expiry time. Every field is a plain get/set pair with no default beyond
 * Java's zero or null, so an absent baseInfo or vipCard reads as null.
 */
package com.alvatia.bundle_userinfo.model;

import com.telnoren.platform.model.ZbjBaseResponse;

/**
 * @Description:超级工序获取账号接口
 */
public class SuperworkGetAccountResponse extends ZbjBaseResponse {

    private long userId;// true integer 主帐号uid

    private long subUserId;// true integer 子帐号uid

    private SuperWorkUserInfo baseInfo;//	true object 用户基本信息

    /**
     * Reads 0 when unset, which matches neither listed type.
     */
    private int vipType;//	true integer 超级帐号类型 1-普通试用版账号 2-专业版账号

    private String vipCard;//Vip帐号卡ID

    /**
     * Kept in milliseconds, so compare it with System.currentTimeMillis rather than with a clock
     * in seconds.
     */
    private long expireTime;//	true long 过期时间 (单位为毫秒)

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public long getSubUserId() {
        return subUserId;
    }

    public void setSubUserId(long subUserId) {
        this.subUserId = subUserId;
    }

    public SuperWorkUserInfo getBaseInfo() {
        return baseInfo;
    }

    public void setBaseInfo(SuperWorkUserInfo baseInfo) {
        this.baseInfo = baseInfo;
    }

    public int getVipType() {
        return vipType;
    }

    public void setVipType(int vipType) {
        this.vipType = vipType;
    }

    public String getVipCard() {
        return vipCard;
    }

    public void setVipCard(String vipCard) {
        this.vipCard = vipCard;
    }

    public long getExpireTime() {
        return expireTime;
    }

    public void setExpireTime(long expireTime) {
        this.expireTime = expireTime;
    }
}
