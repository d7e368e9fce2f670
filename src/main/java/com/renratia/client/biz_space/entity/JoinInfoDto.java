/*
 * Serializable bean for one product a user holds in a community: a numeric business type, its
 * display name and when it ends. endTime is kept as a String, so no date parsing or checking
 * happens here.
 */
package com.renratia.client.biz_space.entity;

import java.io.Serializable;

/**
 * 用户在社区入驻的产品
 */
public class JoinInfoDto implements Serializable {
    private Integer businessType;
    private String businessName;
    // 到期时间
    private String endTime;

    public Integer getBusinessType() {
        return businessType;
    }

    public void setBusinessType(Integer businessType) {
        this.businessType = businessType;
    }

    public String getBusinessName() {
        return businessName;
    }

    public void setBusinessName(String businessName) {
        this.businessName = businessName;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

}
