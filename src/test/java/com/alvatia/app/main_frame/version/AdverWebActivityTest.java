/*
 * Opens the ad activity with an adurl extra and checks the URL its WebView loads, both for a guest
 * and for a signed-in user, and that the back view finishes it. The signed-in case sets a user in
 * UserSessionManager, and the @After sets it back to null, so later tests start as a guest.
 */
package com.alvatia.app.main_frame.version;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.alvatia.af.Loopback;
import com.alvatia.af.WitkeyApplication;
import com.alvatia.model.user_center.UserInfo;
import com.alvatia.witkey.R;

import okhttp3.mockwebserver.MockWebServer;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import unnamed.UserSessionManager;

/**
 * The ad page a push opens (explicit intent with "adurl"): a guest gets the ad itself, a signed-in
 * user goes through the server's ClientToWeb with his id and token; the back view closes it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = WitkeyApplication.class)
public class AdverWebActivityTest {

    private static MockWebServer server;

    @BeforeClass
    public static void serveOnLoopback() throws Exception {
        server = Loopback.serve();
    }

    @AfterClass
    public static void stopServer() throws Exception {
        server.shutdown();
    }

    @After
    public void signOut() {
        UserSessionManager.getInstance().setUserInfo(null);
    }

    private AdverWebActivity open(String adUrl) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AdverWebActivity.class).putExtra("adurl", adUrl);
        return Robolectric.buildActivity(AdverWebActivity.class, intent).setup().get();
    }

    @Test
    public void guestSeesTheAdAndBackCloses() {
        // An address on the loopback server; a guest must load exactly this string.
        String adUrl = server.url("/ad.html").toString();
        AdverWebActivity activity = open(adUrl);
        // getLastLoadedUrl reads the shadow's record of the last loadUrl call, so the assertion
        // does not depend on a page being fetched.
        assertEquals(adUrl, shadowOf((WebView) activity.findViewById(R.id.webview_main)).getLastLoadedUrl());

        activity.findViewById(R.id.back).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void signedInUserGoesThroughClientToWeb() {
        UserInfo user = new UserInfo();
        user.setUser_id("7");
        // User id 7 and token tk must appear as the u and token parameters checked below.
        user.setToken("tk");
        UserSessionManager.getInstance().setUserInfo(user);

        AdverWebActivity activity = open("http://127.0.0.1/ad.html");
        String loaded = shadowOf((WebView) activity.findViewById(R.id.webview_main)).getLastLoadedUrl();
        // The signed-in URL is built on the loopback server's own port, not on the ad's host.
        assertTrue(loaded, loaded.startsWith("http://127.0.0.1:" + server.getPort() + "/"));
        // Only fixed parts are checked; n and w take values not asserted here.
        assertTrue(loaded, loaded.contains("/main/ClientToWeb?u=7&token=tk&n="));
        assertTrue(loaded, loaded.contains("&p=127.0.0.1%2Fad.html&w="));
    }
}
