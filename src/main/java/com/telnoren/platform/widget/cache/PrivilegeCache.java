/*
 * Process-wide holder for the sub-account privilege list, reached through one lazily created
 * instance; setAuthList keeps the given list by reference.
 */
package com.telnoren.platform.widget.cache;

import com.alvatia.bundle_userinfo.model.SubAccountPrivilegeItem;

import java.util.List;

public class PrivilegeCache {
    private static PrivilegeCache privilegeCache = null;
    private List<SubAccountPrivilegeItem> authList;

    public static PrivilegeCache getInstance() {
        if (privilegeCache == null) {
            privilegeCache = new PrivilegeCache();
        }
        return privilegeCache;
    }

    private PrivilegeCache() {

    }

    public List<SubAccountPrivilegeItem> getAuthList() {
        return authList;
    }

    public void setAuthList(List<SubAccountPrivilegeItem> authList) {
        this.authList = authList;
    }

    /**
     * After clear, getAuthList returns null until setAuthList is called again.
     */
    public void clear() {
        authList = null;
    }
}
