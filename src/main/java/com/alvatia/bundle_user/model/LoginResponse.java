/*
 * Response model for a login call, carrying user identity, session credentials, sub-account data
 * and a flag requesting a secure-login step. It narrows the base isDataError check by exempting
 * three specific codes. The getters for mobile and secureLoginSessionId use TextUtils.isEmpty to
 * return an empty string, getUserkey replaces only null, and getToken and getUserId return null
 * when unset.
 */
package com.alvatia.bundle_user.model;

import android.text.TextUtils;

import com.telnoren.platform.model.ZbjBaseResponse;

public class LoginResponse extends ZbjBaseResponse {

    private String mobile;
    private String userId;
    private String userkey;
    private String token;
    private String secureLoginSessionId;
    private long subAccount_id;     //子账户用户id
    private boolean subAccount;     //是否是子账户，true-子账户，false-主账户

    private boolean onSecurity;//如果onSecurity为True，则需要进行安全登录。如果为False，则不需要进行安全登录

    public long getSubAccount_id() {
        return subAccount_id;
    }

    public void setSubAccount_id(long subAccount_id) {
        this.subAccount_id = subAccount_id;
    }

    public boolean isSubAccount() {
        return subAccount;
    }

    public void setSubAccount(boolean subAccount) {
        this.subAccount = subAccount;
    }

    public String getMobile() {
        return TextUtils.isEmpty(mobile) ? "" : mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    /**
     * Never returns null, so callers can pass the result on without checking, but they cannot tell
     * an absent session id from an empty one.
     */
    public String getSecureLoginSessionId() {
        return TextUtils.isEmpty(secureLoginSessionId) ? "" : secureLoginSessionId;
    }

    public void setSecureLoginSessionId(String secureLoginSessionId) {
        this.secureLoginSessionId = secureLoginSessionId;
    }

    public boolean isOnSecurity() {
        return onSecurity;
    }

    public void setOnSecurity(boolean onSecurity) {
        this.onSecurity = onSecurity;
    }

    public String getUserkey() {
        return userkey == null ? "" : userkey;
    }

    public void setUserkey(String userkey) {
        this.userkey = userkey;
    }

    /**
     * Returns null when no token was received, unlike getUserkey, which falls back to an empty
     * string.
     */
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

    // 0, 402 and 20001 are handled by the login flow rather than treated as data errors
    @Override
    public boolean isDataError(int errCode) {
        // The result depends only on the argument, not on any field. For example, errCode 500
        // gives true, while 402 gives false.
        return errCode != 0
                && errCode != 402
                && errCode != 20001;
    }
}
