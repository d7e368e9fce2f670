/*
 * A leaf of the sub-account permission tree, like PermissionChildItem but with a canModify flag
 * beside authCode, authName and status.
 */
package com.alvatia.bundle_userinfo.model;

import java.io.Serializable;

/**
 * 权限树的子项
 */
public class SubAccountGroupChildItem implements Serializable {

    private static final long serialVersionUID = 1L;
    /**
     * An int with no named values in this class; it reads 0 until set.
     */
    private int status;

    private String authCode;
    private String authName;
    /**
     * A primitive boolean, so an item whose flag is never set reads as not modifiable.
     */
    private boolean canModify;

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

    public boolean isCanModify() {
        return canModify;
    }

    public void setCanModify(boolean canModify) {
        this.canModify = canModify;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
