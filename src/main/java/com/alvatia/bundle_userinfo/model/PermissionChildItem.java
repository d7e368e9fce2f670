/*
 * One leaf of a position's permission list, with an authCode, its display authName and an int
 * status, made Serializable.
 */
package com.alvatia.bundle_userinfo.model;

import java.io.Serializable;

/**
 * 职位权限的子项
 */
public class PermissionChildItem implements Serializable {

    private static final long serialVersionUID = 1L;
    /**
     * A plain int with no named values in this class; it reads 0 until set.
     */
    private int status;

    private String authCode;
    private String authName;

    public String getAuthCode() {
        return authCode;
    }

    public void setAuthCode(String authCode) {
        this.authCode = authCode;
    }

    public String getAuthName() {
        return authName;
    }

    public void setAuthName(String authName) {
        this.authName = authName;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
