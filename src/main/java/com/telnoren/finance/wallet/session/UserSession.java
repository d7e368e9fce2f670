/*
 * Holds the current user for the session and falls back to UserInfoCache's object when none was
 * set.
 */
package com.telnoren.finance.wallet.session;

import com.telnoren.finance.wallet.cache.UserInfoCache;
import com.telnoren.finance.wallet.model.UserInfo;

/**
 * 用户会话持有对象，提供用户信息的查询和持有。
 */
public class UserSession extends BaseSession{

    private static UserSession instance = null;

    private UserInfo userInfo = null;

    private UserSession() {}

    public static synchronized UserSession getInstance() {
        if (instance == null) {
            instance = new UserSession();
        }
        return instance;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    public UserInfo getUserInfo() {
        // UserInfoCache never returns null, so this getter never does either. After the fallback
        // both hold the same object, so changes made through one show in the other.
        if (userInfo == null) {
            userInfo = UserInfoCache.getInstance().getUserInfo();
        }
        return userInfo;
    }

    public void setStrongVerifyFace(int face) {
        // Does nothing until a user is held, either by setUserInfo or by an earlier getUserInfo.
        if (userInfo != null) {
            userInfo.setStrongVerifyFace(face);
        }
    }

}
