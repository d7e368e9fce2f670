/*
 * Response of an SMS-verified login, holding the session token, userId and userkey as strings that
 * stay null until set, plus a flag for whether the account is a sub-account.
 */
package com.alvatia.bundle_user.model;

import com.telnoren.platform.model.ZbjBaseResponse;

/**
 * 短信安全验证登录的结果：登录态
 */
public class VerifyLoginRespose extends ZbjBaseResponse {

    private String token;

    private String userId;

    private String userkey;

    /**
     * A primitive boolean, so a response that never sets it reads as false; there is no separate
     * unknown state.
     */
    private boolean subAccount;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserkey() {
        return userkey;
    }

    public void setUserkey(String userkey) {
        this.userkey = userkey;
    }

    public boolean isSubAccount() {
        return subAccount;
    }

    public void setSubAccount(boolean subAccount) {
        this.subAccount = subAccount;
    }
}
