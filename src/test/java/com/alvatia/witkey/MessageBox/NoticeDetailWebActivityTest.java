/*
 * Opens NoticeDetailWebActivity with a notice url and checks two things. First, the url is sent to
 * the server as targetUrl in a sign-in request, and the web view then loads the url from that
 * request's reply. Second, a navigateTo message from the page starts MapActivity through the
 * router. The router tables are registered and ARouter is initialised before the activity is
 * built. The private web view and its message handler are reached by reflection.
 */
package com.alvatia.witkey.MessageBox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.alvatia.af.RouterTestSupport;
import com.alvatia.net.Mgr.ZBJRequestMgr;
import com.alvatia.witkey.forum.activity.MapActivity;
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
 * Notice page (a message-box notice opens it with the notice's url): loads the url signed in, and the
 * page's navigateTo message opens the map at the given place.
 */
@RunWith(RobolectricTestRunner.class)
public class NoticeDetailWebActivityTest {

    private final MockWebServer server = new MockWebServer();

    @Before
    public void setUp() throws Exception {
        // No dispatcher is set, so replies are served in the order the test queues them.
        server.start();
        Config.JAVA_API_URL = server.url("/").toString();
        ZBJRequestMgr.getInstance().init(RuntimeEnvironment.getApplication(), new OkHttpClient());
        Config.ENCRYPT = false;
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    @Test
    public void loadsTheNoticeSignedInAndOpensTheMap() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        com.alvatia.af.RouterTables.register(getClass().getClassLoader());
        ARouter.init(app);
        RouterTestSupport.useCurrentApplication();
        // The one queued reply goes to the first request, the sign-in call; its data.url is the
        // server's /signed path.
        server.enqueue(new MockResponse().setBody("{\"errCode\":0,\"errMsg\":\"\",\"data\":{\"url\":\"" + server.url("/signed") + "\"}}"));
        Intent intent = new Intent(app, NoticeDetailWebActivity.class);
        // Port 1 on the loopback address, so the page that loads must be the signed url from the
        // reply, not this one.
        intent.putExtra("url", "http://127.0.0.1:1/notice/5");
        NoticeDetailWebActivity activity = Robolectric.buildActivity(NoticeDetailWebActivity.class, intent).setup().get();
        RecordedRequest login = server.takeRequest(5, TimeUnit.SECONDS);
        // The sign-in request carries the notice url as targetUrl.
        assertEquals("http://127.0.0.1:1/notice/5", JSON.parseObject(login.getBody().readUtf8()).getString("targetUrl"));

        // The web view is a private field of the base web activity.
        Field field = com.telnoren.platform.base.ZbjBaseWebActivity.class.getDeclaredField("mBaseWebView");
        field.setAccessible(true);
        ZbjWebView webView = (ZbjWebView) field.get(activity);
        // The url is set after the reply is handled; this waits up to about 5 s.
        for (int i = 0; i < 250 && webView.getUrl() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // startsWith lets the loaded url carry extra query parts; the failure message shows the
        // actual url.
        assertTrue(webView.getUrl(), webView.getUrl().startsWith(server.url("/signed").toString()));

        Method message = ZbjWebView.class.getDeclaredMethod("handleWebMessage", String.class);
        message.setAccessible(true);
        // The message as the page would post it: a function name plus the place's address and
        // coordinates.
        message.invoke(webView, "{\"functionName\":\"navigateTo\",\"params\":{\"address\":\"重庆\",\"latitude\":29.5,\"longitude\":106.5}}");
        shadowOf(Looper.getMainLooper()).idle();
        // The map start is recorded on the application, not on the activity.
        Intent map = shadowOf(app).getNextStartedActivity();
        assertEquals(MapActivity.class.getName(), map.getComponent().getClassName());
        // The address becomes the map's title.
        assertEquals("重庆", map.getStringExtra("title"));
    }
}
