/*
 * A group in the sub-account permission tree, holding authCode, authName, its own canModify flag
 * and a list of SubAccountGroupChildItem children.
 */
package com.alvatia.bundle_userinfo.model;

import java.io.Serializable;
import java.util.List;

/**
 * 权限树的分组
 */
public class SubAccountGroupItem implements Serializable {

    private static final long serialVersionUID = 1L;

    private String authCode;
    private String authName;
    /**
     * Separate from each child's canModify; nothing here keeps the group flag and the child flags
     * in step.
     */
    private boolean canModify;
    /**
     * Null until set; getChildren returns that same list, so edits made through it show in this
     * group.
     */
    private List<SubAccountGroupChildItem> children;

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

    public List<SubAccountGroupChildItem> getChildren() {
        return children;
    }

    public void setChildren(List<SubAccountGroupChildItem> children) {
        this.children = children;
    }
}
