/*
 * One sub-account in the paged list, with its subUserId as a long, its nickname, and its position
 * name as a plain string rather than a SubAccountPositionInfo.
 */
package com.alvatia.bundle_userinfo.model;

import java.io.Serializable;

/**
 * 子账号
 */
public class SubAccountItem implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * A long id that reads 0 until set.
     */
    private long subUserId;
    private String subNickname;
    private String position;

    public long getSubUserId() {
        return subUserId;
    }

    public void setSubUserId(long subUserId) {
        this.subUserId = subUserId;
    }

    public String getSubNickname() {
        return subNickname;
    }

    public void setSubNickname(String subNickname) {
        this.subNickname = subNickname;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }
}
