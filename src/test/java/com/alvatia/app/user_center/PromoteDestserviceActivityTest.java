/*
 * Follows the promote-service page from route to home. The route is resolved through ARouter, and
 * the intent it produces is used to build the activity. The activity must post a login request
 * with urlType 5, and its web view must then load the url from the reply. The web view and its
 * current url are private, so the test reaches them by reflection. It also calls the private
 * message handler directly, to act as the page sending goHomePage.
 */
package com.alvatia.app.user_center;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.alvatia.af.RouterTestSupport;
import com.alvatia.app.main_frame.MainFragmentActivity;
import com.alvatia.net.Mgr.ZBJRequestMgr;
import com.telnoren.platform.config.Config;
import com.telnoren.platform.widget.ZbjWebView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * The promote-service page (/app/promotedestservice, from "about"): it asks a signed-in link of
 * type 5, shows it, and the page's "goHomePage" message returns to the main frame's first tab.
 */
@RunWith(RobolectricTestRunner.class)
public class PromoteDestserviceActivityTest {

    private final MockWebServer server = new MockWebServer();

    @Before
    public void setUp() throws Exception {
        server.start();
        // Points the Java API base at the mock server and turns encryption off, so the request
        // body below can be parsed as plain JSON.
        Config.JAVA_API_URL = server.url("/").toString();
        Config.ENCRYPT = false;
        ZBJRequestMgr.getInstance().init(RuntimeEnvironment.getApplication(), new OkHttpClient());
        ARouter.init(RuntimeEnvironment.getApplication());
        RouterTestSupport.useCurrentApplication();
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    @Test
    public void showsSignedInPageAndGoesHome() throws Exception {
        ARouter.getInstance().build("/app/promotedestservice").navigation();
        // Under Robolectric, navigation records a started activity instead of launching it. The
        // test takes that intent and builds the activity from it itself.
        Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(PromoteDestserviceActivity.class.getName(), open.getComponent().getClassName());
        // Queued after navigation but before building, since the login request is sent while the
        // activity is set up. The reply's url points back at this server's /promote path.
        server.enqueue(new MockResponse().setBody("{\"errCode\":0,\"errMsg\":\"\",\"data\":{\"url\":\"" + server.url("/promote") + "\"}}"));
        PromoteDestserviceActivity activity = Robolectric.buildActivity(PromoteDestserviceActivity.class, open).setup().get();
        RecordedRequest login = server.takeRequest(5, TimeUnit.SECONDS);
        assertEquals("/open/toCommonLogin", login.getPath().replaceFirst("^/+", "/"));
        assertEquals("5", JSON.parseObject(login.getBody().readUtf8()).getString("urlType"));

        // mBaseWebView is declared on the base web activity, so the field must be looked up on
        // that class rather than on the subclass.
        Field field = com.telnoren.platform.base.ZbjBaseWebActivity.class.getDeclaredField("mBaseWebView");
        field.setAccessible(true);
        ZbjWebView webView = (ZbjWebView) field.get(activity);
        Field url = ZbjWebView.class.getDeclaredField("mUrl");
        url.setAccessible(true);
        // Runs up to 500 rounds of an idle plus 10 ms, about five seconds, until the web view's
        // stored url equals the one from the reply.
        for (int i = 0; i < 500 && !server.url("/promote").toString().equals(url.get(webView)); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals(server.url("/promote").toString(), url.get(webView));

        Method message = ZbjWebView.class.getDeclaredMethod("handleWebMessage", String.class);
        message.setAccessible(true);
        message.invoke(webView, "{\"name\":\"goHomePage\"}");
        Intent home = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainFragmentActivity.class.getName(), home.getComponent().getClassName());
        // A default of -1 makes a missing extra fail, instead of reading as tab 0.
        assertEquals(0, home.getIntExtra("goToPageNum", -1));
    }
}
