/*
 * Keeps one lazily created holder for a list of sub-account privilege items, which is set and read
 * as a whole. getAuthList returns null before any set and after clear.
 */
package com.alvatia.widget.cache;

import com.alvatia.bundle_userinfo.model.SubAccountPrivilegeItem;

import java.util.List;

/**
 * 子账号权限缓存
 */

public class PrivilegeCache {
    private static PrivilegeCache privilegeCache;

    public static PrivilegeCache getInstance() {
        if (privilegeCache == null) {
            privilegeCache = new PrivilegeCache();
        }
        return privilegeCache;
    }

    private PrivilegeCache() {
    }

    private List<SubAccountPrivilegeItem> authList;

    public List<SubAccountPrivilegeItem> getAuthList() {
        return authList;
    }

    public void setAuthList(List<SubAccountPrivilegeItem> authList) {
        this.authList = authList;
    }

    /**
     * Drops the reference, so later readers get null rather than an empty list.
     */
    public void clear() {
        authList = null;
    }
}
