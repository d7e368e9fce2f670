// Stand-in for RongCloud IMLib io.rong.imlib.model.MessageContent: the base of every message body (encoded as JSON bytes).
package io.rong.imlib.model;

import android.os.Parcelable;

public abstract class MessageContent implements Parcelable {
    /**
     * Only stored here; no encode in these classes writes it, while RongCloud's bodies add it
     * under "user".
     */
    private UserInfo userInfo;

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    public abstract byte[] encode();
}
