/*
 * Plain holder of login-protection values: five strings of tokens and ids, the mobile number and a
 * sub-account flag. Nothing is checked on set, and every field keeps its default until set.
 */
package com.telnoren.sdk.login.core.model;

public class UserProtectInfoVo {
    private String bindToken;
    private String mobile;
    private String secureToken;
    private String sessionId;
    /**
     * By JavaBeans naming, isSubAccount() and setSubAccount form a property called subAccount, not
     * isSubAccount. Any accessor-based mapping therefore uses that name.
     */
    private boolean isSubAccount;
    private String subUserId;
    private String userId;

    public String getBindToken() {
        return bindToken;
    }

    public String getMobile() {
        return mobile;
    }

    public String getSecureToken() {
        return secureToken;
    }

    public String getSessionId() {
        return sessionId;
    }

    public String getSubUserId() {
        return subUserId;
    }

    public String getUserId() {
        return userId;
    }

    public boolean isSubAccount() {
        return isSubAccount;
    }

    public void setBindToken(String bindToken) {
        this.bindToken = bindToken;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setSecureToken(String secureToken) {
        this.secureToken = secureToken;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setSubAccount(boolean subAccount) {
        isSubAccount = subAccount;
    }

    public void setSubUserId(String subUserId) {
        this.subUserId = subUserId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
