/*
 * Response describing a user's level data: three int levels, a display text, a long expiry time
 * and a service rate given both as a string and as an int. The string getters replace null with
 * "", while the numeric fields read 0 when the response lacks them.
 */
package com.alvatia.bundle_userinfo.model;

import com.telnoren.platform.model.ZbjBaseResponse;

public class GetNewUserTypeResponse extends ZbjBaseResponse {

    private int userLevel;

    private int vipLevel;

    private int wangpuLevel;

    private String userLevelTxt;

    private long expireTime;

    /**
     * serviceRate and serviceRateNum are stored independently; nothing here keeps them consistent,
     * so a caller should read whichever form it needs.
     */
    private String serviceRate;

    private int serviceRateNum;

    public int getUserLevel() {
        return userLevel;
    }

    public void setUserLevel(int userLevel) {
        this.userLevel = userLevel;
    }

    public int getVipLevel() {
        return vipLevel;
    }

    public void setVipLevel(int vipLevel) {
        this.vipLevel = vipLevel;
    }

    public int getWangpuLevel() {
        return wangpuLevel;
    }

    public void setWangpuLevel(int wangpuLevel) {
        this.wangpuLevel = wangpuLevel;
    }

    public String getUserLevelTxt() {
        return userLevelTxt == null ? "" : userLevelTxt;
    }

    public void setUserLevelTxt(String userLevelTxt) {
        this.userLevelTxt = userLevelTxt;
    }

    public long getExpireTime() {
        return expireTime;
    }

    public void setExpireTime(long expireTime) {
        this.expireTime = expireTime;
    }

    public String getServiceRate() {
        return serviceRate == null ? "" : serviceRate;
    }

    public void setServiceRate(String serviceRate) {
        this.serviceRate = serviceRate;
    }

    public int getServiceRateNum() {
        return serviceRateNum;
    }

    public void setServiceRateNum(int serviceRateNum) {
        this.serviceRateNum = serviceRateNum;
    }
}
