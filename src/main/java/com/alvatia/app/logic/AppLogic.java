/*
 * Fires a one-shot single sign-on request to the classroom service on a new thread, sending the
 * cached user key as a cookie; the reply is never read.
 */
package com.alvatia.app.logic;

import com.telnoren.platform.config.Config;
import com.telnoren.platform.widget.cache.UserCache;

import java.net.HttpURLConnection;
import java.net.URL;

public class AppLogic {
    /**
     * 同步课堂个人信息(单点登录)
     */
    public void syncClassroom() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String url = Config.SYNC_CLASSROOM_USERINFO_URL + "login/cas/callback";
                try {
                    URL u = new URL(url);
                    HttpURLConnection conn = (HttpURLConnection) u.openConnection();
                    // Sub-accounts send the key under the cookie name "subkey", others under
                    // "userkey"; both take the value from getUserkey.
                    if (UserCache.getInstance().isSubAccount()) {
                        conn.addRequestProperty("cookie", "subkey=" + UserCache.getInstance().getUserkey());
                    } else {
                        conn.addRequestProperty("cookie", "userkey=" + UserCache.getInstance().getUserkey());
                    }
                    // Asking for the response code is what sends the request and waits for the
                    // reply; the code itself is discarded.
                    conn.getResponseCode();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }
}
