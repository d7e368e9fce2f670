/*
 * Event bean that ChooseCompanyActivity posts when a company is tapped, carrying its id and name.
 * companyId is a primitive int, so it reads as 0 if never set.
 */
package com.renratia.client.biz_space.reservation.model;

/**
 * 选择公司后发送的事件
 */
public class ChooseCompanyEventModel {
    private int companyId;
    private String companyName;

    public int getCompanyId() {
        return companyId;
    }

    public void setCompanyId(int companyId) {
        this.companyId = companyId;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

}
