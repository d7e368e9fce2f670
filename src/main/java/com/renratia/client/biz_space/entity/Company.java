/*
 * Plain bean for one settled company shown on the space home page. It holds the company's user id,
 * logo, brand name, last-quarter income, a list of expert names, the spaces it joined and a link
 * to open. It has no logic of its own. Each getter returns the reference that was set, so the two
 * lists are shared with whoever passed them in, and they stay null until set.
 */
package com.renratia.client.biz_space.entity;

import java.math.BigDecimal;
import java.util.List;

/**
 * 入驻企业
 */
public class Company {
    private Integer userId;
    private String companyLogo;
    private String brandName;
    /**
     * BigDecimal keeps the income as an exact decimal; compare values with compareTo, because
     * equals also compares scale.
     */
    private BigDecimal lastQuarterIncome;
    private List<String> expertNameTree;
    private List<JoinSpace> joinSpaceList;
    private String redirectUrl;

    public Integer getUserId() {
        return userId;
    }

    public void setUserId(Integer userId) {
        this.userId = userId;
    }

    public String getCompanyLogo() {
        return companyLogo;
    }

    public void setCompanyLogo(String companyLogo) {
        this.companyLogo = companyLogo;
    }

    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public BigDecimal getLastQuarterIncome() {
        return lastQuarterIncome;
    }

    public void setLastQuarterIncome(BigDecimal lastQuarterIncome) {
        this.lastQuarterIncome = lastQuarterIncome;
    }

    public List<String> getExpertNameTree() {
        return expertNameTree;
    }

    public void setExpertNameTree(List<String> expertNameTree) {
        this.expertNameTree = expertNameTree;
    }

    public List<JoinSpace> getJoinSpaceList() {
        return joinSpaceList;
    }

    public void setJoinSpaceList(List<JoinSpace> joinSpaceList) {
        this.joinSpaceList = joinSpaceList;
    }

    public String getRedirectUrl() {
        return redirectUrl;
    }

    public void setRedirectUrl(String redirectUrl) {
        this.redirectUrl = redirectUrl;
    }

    /**
     * Element of joinSpaceList; it carries nothing but the name of one workshop the company
     * joined.
     */
    public static class JoinSpace {
        private String workshopName;

        public String getWorkshopName() {
            return workshopName;
        }

        public void setWorkshopName(String workshopName) {
            this.workshopName = workshopName;
        }
    }

}
