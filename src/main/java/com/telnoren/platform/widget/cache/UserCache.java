/*
 * Process-wide, lazily created holder for the logged-in user's session data, backed by values
 * persisted in WitkeySettings. The user, token, user id and sub-account flag are filled on first
 * read from settings or the loaded user and then kept in memory. The other fields are plain
 * in-memory values.
 */
package com.telnoren.platform.widget.cache;

import android.text.TextUtils;

import com.alvatia.bundle_userinfo.model.UserInfo;

public class UserCache {

    private UserInfo user;

    private static UserCache userCache = null;
    private String subUserBigFace;
    /**
     * Boxed so that null means the flag has not been read yet.
     */
    private Boolean isSubAccount;
    private String sessionId;

    private String customerRongId;
    // 融云Token
    private String rongToken;

    private String rongCloudId;

    private String userkey;

    private String userId;

    private int rongStatus;

    private int paidanNum;

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getCustomerRongId() {
        return customerRongId;
    }

    public void setCustomerRongId(String customerRongId) {
        this.customerRongId = customerRongId;
    }

    public String getRongToken() {
        return rongToken;
    }

    public void setRongToken(String rongToken) {
        this.rongToken = rongToken;
    }

    public int getRongStatus() {
        return rongStatus;
    }

    public void setRongStatus(int rongStatus) {
        this.rongStatus = rongStatus;
    }

    public String getRongCloudId() {
        return rongCloudId;
    }

    public void setRongCloudId(String rongCloudId) {
        this.rongCloudId = rongCloudId;
    }

    /**
     * An empty key is not cached, so every call reads settings again until setUserkey stores one.
     */
    public String getUserkey() {
        if (userkey == null || userkey.equals("")) {
            return WitkeySettings.getUserkey();
        } else {
            return userkey;
        }
    }

    public void setUserkey(String userkey) {
        this.userkey = userkey;
    }


    private String token;

    public static UserCache getInstance() {
        if (userCache == null) {
            userCache = new UserCache();
        }
        return userCache;
    }

    private UserCache() {
    }

    public boolean isSubAccount() {
        if (isSubAccount == null) {
            isSubAccount = WitkeySettings.isSubAccount();
        }
        return isSubAccount;
    }

    /**
     * Writes both the memory copy and settings, keeping the two in step.
     */
    public void setSubAccount(boolean subAccount) {
        isSubAccount = subAccount;
        WitkeySettings.setIsSubAccount(subAccount);
    }

    /**
     * Fallback order is the cached token, then the loaded user's token, then the stored token. An
     * empty result moves to the next step, and the result is cached.
     */
    public String getToken() {
        if (TextUtils.isEmpty(token) && getUser() != null)
            token = getUser().getToken();
        if (TextUtils.isEmpty(token))
            token = WitkeySettings.getUserToken();

        return token;
    }

    /**
     * There is no settings fallback here, so without a loaded user this returns the cached value,
     * which may be null.
     */
    public String getUserId() {
        if (TextUtils.isEmpty(userId) && getUser() != null) {
            userId = getUser().getUser_id();
        }
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setToken(String token) {
        this.token = token;
    }


    /**
     * If loading yields null, the next call tries again.
     */
    public UserInfo getUser() {
        if (user == null) {
            user = WitkeySettings.loadUserInfo();
        }
        return user;
    }

    public String getSubUserBigFace() {
        return subUserBigFace;
    }

    public void setSubUserBigFace(String subUserBigFace) {
        this.subUserBigFace = subUserBigFace;
    }

    /**
     * A non-empty token set earlier with setToken is copied into the new user, so call setToken
     * first.
     */
    public void setUser(UserInfo user) {
        this.user = user;
        if (!TextUtils.isEmpty(token))
            this.user.setToken(token);
    }

    /**
     * Only user and token are reset. The next getUser or getToken reloads them from settings.
     */
    public void clear() {
        user = null;
        token = null;
    }

    /**
     * Reads settings directly, not the in-memory user, so stored login is still seen after clear.
     */
    public boolean hasLoginCache() {
        UserInfo user = WitkeySettings.loadUserInfo();
        if (user == null || TextUtils.isEmpty(user.getUser_id())) {
            return false;
        }
        return true;
    }

    public int getPaidanNum() {
        return paidanNum;
    }

    public void setPaidanNum(int paidanNum) {
        this.paidanNum = paidanNum;
    }

    @Deprecated
    public void getZworkUserInfo() {
    }
}
