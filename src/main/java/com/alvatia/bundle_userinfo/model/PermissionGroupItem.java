/*
 * A group in a position's permission list, with its own authCode and authName and a list of
 * PermissionChildItem children, which are Serializable too, as this class requires.
 */
package com.alvatia.bundle_userinfo.model;

import java.io.Serializable;
import java.util.List;

/**
 * 职位权限的分组
 */
public class PermissionGroupItem implements Serializable {

    private static final long serialVersionUID = 1L;

    private String authCode;
    private String authName;
    /**
     * Null until set; getChildren returns the very list that was set, so changes made through it
     * show in this group.
     */
    private List<PermissionChildItem> children;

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

    public List<PermissionChildItem> getChildren() {
        return children;
    }

    public void setChildren(List<PermissionChildItem> children) {
        this.children = children;
    }
}
