/*
 * Checks the integrity exam web activity against one MockWebServer that serves both as the API
 * base and as the web base URL. setUp turns off ENCRYPT, initialises ZBJRequestMgr with a plain
 * OkHttpClient, and queues a single reply carrying a url under /signed. The test registers a
 * static refresh listener, opens the activity and waits in awaitPage for the login request and the
 * web view's listener. It then feeds a testPassed message straight into the web view. tearDown
 * clears the static listener so it cannot outlive the test.
 */
package com.alvatia.app.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.telnoren.platform.config.Config;
import com.telnoren.platform.widget.ZbjWebView;
import com.alvatia.net.Mgr.ZBJRequestMgr;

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
 * The integrity exam page opens signed in, and closes and refreshes its opener (the violation
 * header) when the page reports a pass.
 */
@RunWith(RobolectricTestRunner.class)
public class IntegrityTestWebActivityTest {

    private final MockWebServer server = new MockWebServer();
    /**
     * Set only by the listener callback; the test reads it to see whether the opener was
     * refreshed.
     */
    private boolean refreshed;

    @Before
    public void setUp() throws Exception {
        server.start();
        Config.JAVA_API_URL = server.url("/").toString();
        Config.ENCRYPT = false;
        Config.JAVA_WEB_BASE_RUL = server.url("/web/").toString();
        ZBJRequestMgr.getInstance().init(RuntimeEnvironment.getApplication(), new OkHttpClient());
        // This queued reply answers the first request, which is the login whose targetUrl
        // awaitPage checks.
        server.enqueue(new MockResponse().setBody("{\"errCode\":0,\"errMsg\":\"\",\"data\":{\"url\":\"" + server.url("/signed") + "\"}}"));
    }

    @After
    public void tearDown() throws Exception {
        IntegrityTestWebActivity.setIRefreshDataListener(null);
        server.shutdown();
    }

    /** Waits until the signed-in page is set on the activity's web view, and returns that view. */
    private ZbjWebView awaitPage(Object activity, String expectedTarget) throws Exception {
        // The login body's targetUrl must be the exam page under the web base URL. A null from
        // takeRequest after 5 s makes this line throw.
        RecordedRequest login = server.takeRequest(5, TimeUnit.SECONDS);
        assertEquals(expectedTarget, JSON.parseObject(login.getBody().readUtf8()).getString("targetUrl"));
        // mBaseWebView is declared on ZbjBaseWebActivity rather than on the subclass, so it is
        // looked up on that class.
        Field field = com.telnoren.platform.base.ZbjBaseWebActivity.class.getDeclaredField("mBaseWebView");
        field.setAccessible(true);
        ZbjWebView webView = (ZbjWebView) field.get(activity);
        Field listener = ZbjWebView.class.getDeclaredField("mWebViewListener");
        listener.setAccessible(true);
        // Polls for up to 500 rounds of about 10 ms until the web view has a listener, then
        // returns the view even if the wait timed out.
        for (int i = 0; i < 500 && listener.get(webView) == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return webView;
    }

    @Test
    public void passingTheExamRefreshesTheOpenerAndCloses() throws Exception {
        IntegrityTestWebActivity.setIRefreshDataListener(new IntegrityTestWebActivity.IRefreshDataListener() {
            @Override
            public void refreshData() {
                refreshed = true;
            }
        });
        IntegrityTestWebActivity activity = Robolectric.buildActivity(IntegrityTestWebActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), IntegrityTestWebActivity.class)).setup().get();
        ZbjWebView webView = awaitPage(activity, server.url("/web/integrity-test.html").toString());

        // handleWebMessage is private and is reached by reflection with the same JSON the page
        // would post, here the name testPassed.
        Method message = ZbjWebView.class.getDeclaredMethod("handleWebMessage", String.class);
        message.setAccessible(true);
        message.invoke(webView, "{\"name\":\"testPassed\"}");

        // Both checks run right after invoke, so the listener call and the finish must happen
        // synchronously inside message handling.
        assertTrue(refreshed);
        assertTrue(activity.isFinishing());
    }
}
