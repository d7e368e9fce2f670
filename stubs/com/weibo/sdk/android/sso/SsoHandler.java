// Stand-in for the legacy Sina Weibo SDK (com.weibo.sdk.android.sso.SsoHandler): single sign-on through the Weibo app, which is not installed, so no result is ever handled.
package com.weibo.sdk.android.sso;

import android.content.Intent;

public class SsoHandler {

    public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
    }
}
