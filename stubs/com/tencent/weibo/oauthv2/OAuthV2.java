// Stand-in for the Tencent Weibo SDK (com.tencent.weibo.oauthv2.OAuthV2): an OAuth 2 authorization, never granted here.
package com.tencent.weibo.oauthv2;

import java.io.Serializable;

public class OAuthV2 implements Serializable {

    /** 0 means authorized; this stand-in only ever holds the not-authorized state. */
    private int status = 1;

    private String openid = "";

    public int getStatus() {
        return status;
    }

    public String getOpenid() {
        return openid;
    }
}
