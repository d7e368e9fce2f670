/*
 * Request data for a third-party account login, extending ZbjBaseRequest with three strings:
 * accessToken, qauthType and uid. Each stays null until its setter runs, and nothing here checks
 * or converts the values.
 */
package com.alvatia.bundle_user.model;

import com.telnoren.platform.model.ZbjBaseRequest;

/**
 * 第三方账号登录
 */
public class ThreeLoginRequest extends ZbjBaseRequest {

    private String accessToken;

    private String qauthType;

    private String uid;

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getQauthType() {
        return qauthType;
    }

    public void setQauthType(String qauthType) {
        this.qauthType = qauthType;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
