/*
 * Request setting permissions for one sub-account: a list of checked permission codes, a status
 * int and the sub-account id.
 */
package com.alvatia.bundle_userinfo.model;

import com.telnoren.platform.model.ZbjBaseRequest;

import java.util.ArrayList;

public class SetSubAccountPermissionRequest extends ZbjBaseRequest {

    // 勾选的权限项名称传值
    private ArrayList<String> authCodeList;

    // 状态：0代表正常，1代表禁用
    private int status;

    // 子账号ID
    private long subUserId;

    /**
     * Returns the same ArrayList that was set, so later changes by the caller show up in the
     * request.
     */
    public ArrayList<String> getAuthCodeList() {
        return authCodeList;
    }

    public void setAuthCodeList(ArrayList<String> authCodeList) {
        this.authCodeList = authCodeList;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public long getSubUserId() {
        return subUserId;
    }

    /**
     * No check ties this id to a real sub-account; 0 is stored like any other value.
     */
    public void setSubUserId(long subUserId) {
        this.subUserId = subUserId;
    }

}
