/*
 * Routes to /app/order_new_web through ARouter and builds the activity from the intent the routing
 * produced. It then follows the login exchange on a per-test MockWebServer until the web view
 * holds the signed url. Before each test, setUp points the Java API base url at that server, turns
 * encryption off, and initialises the request manager and the router tables.
 */
package com.alvatia.app.order;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.alvatia.af.Loopback;
import com.alvatia.af.RouterTables;
import com.alvatia.af.RouterTestSupport;
import com.alvatia.net.Mgr.ZBJRequestMgr;
import com.telnoren.platform.config.Config;
import com.telnoren.platform.widget.ZbjWebView;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * The new order web page, opened by its route (/app/order_new_web with url and taskId, as the
 * sign-up detail and the notices open it): the route's extras are injected, the page's url is
 * exchanged for a signed-in one and loaded.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderNewWebActivityTest {

    private final MockWebServer server = new MockWebServer();

    @BeforeClass
    public static void loopback() throws Exception {
        Loopback.serve();
    }

    @Before
    public void setUp() throws Exception {
        server.start();
        Config.JAVA_API_URL = server.url("/").toString();
        // With ENCRYPT off, the request body is read below as plain JSON.
        Config.ENCRYPT = false;
        ZBJRequestMgr.getInstance().init(RuntimeEnvironment.getApplication(), new OkHttpClient());
        RouterTables.register(getClass().getClassLoader());
        ARouter.init(RuntimeEnvironment.getApplication());
        RouterTestSupport.useCurrentApplication();
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    @Test
    public void loadsTheUrlOfItsRoute() throws Exception {
        String page = server.url("/order/9").toString();
        ARouter.getInstance().build("/app/order_new_web").withString("url", page).withLong("taskId", 9L).navigation();
        // The route's start is recorded on the application, and the intent is read back from there
        // before the activity is built from it.
        Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(OrderNewWebActivity.class.getName(), open.getComponent().getClassName());
        // Queued before the activity is built, so the login call made while the activity starts up
        // gets this answer.
        server.enqueue(new MockResponse().setBody("{\"errCode\":0,\"errMsg\":\"\",\"data\":{\"url\":\"" + page + "?signed=1\"}}"));
        OrderNewWebActivity activity = Robolectric.buildActivity(OrderNewWebActivity.class, open).setup().get();
        // url and taskId are fields filled in from the route's extras.
        assertEquals(page, activity.url);
        assertEquals(9L, activity.taskId);

        RecordedRequest login = server.takeRequest(5, TimeUnit.SECONDS);
        // Leading slashes are collapsed because the base url ends in a slash, which can double the
        // slash in the recorded path.
        assertEquals("/open/toCommonLogin", login.getPath().replaceFirst("^/+", "/"));
        assertEquals(page, JSON.parseObject(login.getBody().readUtf8()).getString("targetUrl"));
        // mBaseWebView and mUrl are private, so reflection is used to read the url the web view
        // was last given.
        Field field = com.telnoren.platform.base.ZbjBaseWebActivity.class.getDeclaredField("mBaseWebView");
        field.setAccessible(true);
        ZbjWebView webView = (ZbjWebView) field.get(activity);
        Field url = ZbjWebView.class.getDeclaredField("mUrl");
        url.setAccessible(true);
        // Polls up to 500 rounds of about 10 ms until the signed url from the queued answer has
        // been set.
        for (int i = 0; i < 500 && !(page + "?signed=1").equals(url.get(webView)); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals(page + "?signed=1", url.get(webView));
    }
}
