/*
 * Holds the current user's info in one lazily created instance; clear drops it so the next
 * getInstance starts fresh.
 */
package com.telnoren.finance.wallet.cache;

import com.telnoren.finance.wallet.model.UserInfo;

public class UserInfoCache extends BaseCache {
    private static UserInfoCache instance = null;
    private UserInfo userInfo = null;

    private UserInfoCache() {}

    public static synchronized UserInfoCache getInstance() {
        if (instance == null) {
            instance = new UserInfoCache();
        }
        return instance;
    }

    public UserInfo getUserInfo() {
        // Creates a blank UserInfo on demand, so callers never get null, even after
        // setUserInfo(null).
        if (userInfo == null) {
            userInfo = new UserInfo();
        }
        return userInfo;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    public static void clear() {
        instance = null;
    }
}
