/*
 * One permission that can be granted to a sub-account, with authCode, authName and a selected
 * flag; the flag is plain state that callers set and read, with no logic here.
 */
package com.alvatia.bundle_userinfo.model;

import java.io.Serializable;

/**
 * 子账号的一项权限
 */
public class SubAccountPermissionItem implements Serializable {

    private static final long serialVersionUID = 1L;

    private String authCode;
    private String authName;
    /**
     * Defaults to false, so an item starts unselected.
     */
    private boolean selected;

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

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
