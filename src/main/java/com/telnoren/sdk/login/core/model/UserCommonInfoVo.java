/*
 * Plain holder for the account and session returned after login or registration; its fields stay
 * null or false until they are set. sessionId is the same kind of value that the logout, password
 * and phone-change requests send, and UserThreeLoginInfoVo extends this class for third-party
 * login.
 */
package com.telnoren.sdk.login.core.model;

/**
 * 登录、注册成功后的用户会话信息
 */
public class UserCommonInfoVo {

    private String userId;
    private String sessionId;
    private boolean isSubAccount;
    private String subUserId;
    private String mobile;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public boolean isSubAccount() {
        return isSubAccount;
    }

    public void setSubAccount(boolean subAccount) {
        isSubAccount = subAccount;
    }

    public String getSubUserId() {
        return subUserId;
    }

    public void setSubUserId(String subUserId) {
        this.subUserId = subUserId;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }
}
