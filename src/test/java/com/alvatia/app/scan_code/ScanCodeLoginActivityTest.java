/*
 * Opens the PC login confirmation with key k42 and clicks the login button at once, so every test
 * begins with one request already on its way. Replies are queued on the mock server in order. The
 * polling helper idles the main looper until the activity finishes, which lets each test check the
 * toast and the finishing state. In the expired flow, the key check must stop the flow before the
 * login call is made.
 */
package com.alvatia.app.scan_code;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alvatia.af.Loopback;
import com.alvatia.witkey.R;
import com.telnoren.platform.config.Config;
import com.telnoren.platform.widget.cache.WitkeySettings;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * Confirming a PC login from the phone, as the scanner opens it: the key goes to the server; in
 * the notification flow an expired key is refused before any login.
 */
@RunWith(RobolectricTestRunner.class)
public class ScanCodeLoginActivityTest {

    /**
     * A new server per test instance, so each test's single queued reply is the only one
     * available.
     */
    private final MockWebServer server = new MockWebServer();

    @Before
    public void setUp() throws Exception {
        server.start();
        WitkeySettings.init(RuntimeEnvironment.getApplication(), "ZBJ_WITKEY");
        Loopback.use(server);
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
        Config.type = Config.TYPE_PUB;
    }

    /**
     * Both the key and the expired-flow flag travel as extras. The click right after setup sends
     * the first request.
     */
    private ScanCodeLoginActivity confirm(boolean expiredFlow) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ScanCodeLoginActivity.class)
                .putExtra(ScanCodeLoginActivity.LOGINKEY, "k42")
                .putExtra(ScanCodeLoginActivity.EXTRA_IS_EXPRIC, expiredFlow);
        ScanCodeLoginActivity activity = Robolectric.buildActivity(ScanCodeLoginActivity.class, intent).setup().get();
        activity.findViewById(R.id.login_bt).performClick();
        return activity;
    }

    /**
     * Caps the wait at 500 × 10 ms = 5 seconds and returns quietly on timeout, leaving the
     * caller's assertion to fail.
     */
    private static void idleUntilFinishing(ScanCodeLoginActivity activity) throws InterruptedException {
        for (int i = 0; i < 500 && !activity.isFinishing(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void confirmSendsTheKeyAndCloses() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"errCode\":0,\"errMsg\":\"\",\"data\":{}}"));
        ScanCodeLoginActivity activity = confirm(false);
        RecordedRequest request = server.takeRequest(5, TimeUnit.SECONDS);
        assertTrue(request.getPath().endsWith("wxdingpa/user/scanLogin"));
        // The body is parsed as JSON, so the key must be sent as a field named loginKey rather
        // than as a form parameter.
        assertEquals("k42", JSON.parseObject(request.getBody().readUtf8()).getString("loginKey"));
        idleUntilFinishing(activity);
        assertTrue(activity.isFinishing());
        // The success toast only appears after the looper runs the reply's callback, which is why
        // the idle loop comes first.
        assertEquals("登陆成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void refusedLoginKeepsTheScreenOpen() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"errCode\":1,\"errMsg\":\"登录失败\"}"));
        ScanCodeLoginActivity activity = confirm(false);
        server.takeRequest(5, TimeUnit.SECONDS);
        // Finishing must not happen, and no event marks that, so the test idles for a fixed 30 ×
        // 10 ms and then checks that the screen is still open.
        for (int i = 0; i < 30; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertFalse(activity.isFinishing());
    }

    @Test
    public void expiredKeyIsRefusedWithoutLoggingIn() throws Exception {
        // A reply with isExpire 0 makes the page show the expired toast and finish, as the
        // assertions below trace.
        server.enqueue(new MockResponse().setBody("{\"errCode\":0,\"errMsg\":\"\",\"data\":{\"isExpire\":0}}"));
        ScanCodeLoginActivity activity = confirm(true);
        RecordedRequest request = server.takeRequest(5, TimeUnit.SECONDS);
        assertTrue(request.getPath().endsWith("wxdingpa/user/isExpireLoginKey"));
        idleUntilFinishing(activity);
        assertTrue(activity.isFinishing());
        assertEquals("该确认登录已过期", ShadowToast.getTextOfLatestToast());
        // Only the expiry check was sent, so a refused key never reaches scanLogin.
        assertEquals(1, server.getRequestCount());
    }
}
