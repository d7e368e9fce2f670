/*
 * Request to change the nickname; newNickName is the only field and is sent as set, null if never
 * set.
 */
package com.alvatia.bundle_userinfo.model;

import com.telnoren.platform.model.ZbjBaseRequest;

/**
 * 修改昵称
 */
public class MainUserUpdateRequest extends ZbjBaseRequest {

    private String newNickName;

    public String getNewNickName() {
        return newNickName;
    }

    public void setNewNickName(String newNickName) {
        this.newNickName = newNickName;
    }
}
