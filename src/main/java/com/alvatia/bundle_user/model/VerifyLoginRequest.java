/*
 * Request model for confirming a login, carrying a push type and key plus a secure-login session
 * id and user key. The getters for the session id and user key use TextUtils.isEmpty to return an
 * empty string instead of null or empty, while getPushKey can return null.
 */
package com.alvatia.bundle_user.model;

import android.text.TextUtils;

import com.telnoren.platform.model.ZbjBaseRequest;

public class VerifyLoginRequest extends ZbjBaseRequest {
    private int pushType; //收到的推送类型
    private String pushKey;
    private String secureLoginSessionId;
    private String userKey;//UserId下的Key值

    public int getPushType() {
        return pushType;
    }

    public void setPushType(int pushType) {
        this.pushType = pushType;
    }

    public String getPushKey() {
        return pushKey;
    }

    public void setPushKey(String pushKey) {
        this.pushKey = pushKey;
    }

    /**
     * Uses the same empty-string fallback as LoginResponse.getSecureLoginSessionId, so a value
     * copied from there arrives unchanged.
     */
    public String getSecureLoginSessionId() {
        return TextUtils.isEmpty(secureLoginSessionId) ? "" : secureLoginSessionId;
    }

    public void setSecureLoginSessionId(String secureLoginSessionId) {
        this.secureLoginSessionId = secureLoginSessionId;
    }

    public String getUserKey() {
        return TextUtils.isEmpty(userKey) ? "" : userKey;
    }

    public void setUserKey(String userKey) {
        this.userKey = userKey;
    }
}
