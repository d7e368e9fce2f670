/*
 * Response wrapping the permission groups returned for a position.
 */
package com.alvatia.bundle_userinfo.model;

import com.telnoren.platform.model.ZbjBaseResponse;

import java.util.ArrayList;
import java.util.List;

public class GetPositionAuthListResponse extends ZbjBaseResponse {

    // 服务端返回的源权限数据
    private List<PermissionGroupItem> authList;

    /**
     * A null list becomes a fresh empty ArrayList, so iteration needs no null check, but items
     * added to it are not stored.
     */
    public List<PermissionGroupItem> getAuthList() {
        return authList == null ? new ArrayList<PermissionGroupItem>(0) : authList;
    }

    public void setAuthList(List<PermissionGroupItem> authList) {
        this.authList = authList;
    }
}
