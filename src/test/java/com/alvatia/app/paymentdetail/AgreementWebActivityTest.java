/*
 * Opens AgreementWebActivity against a MockWebServer with URL, title and order id extras. It feeds
 * agreementclick messages to the web view's private handleWebMessage by reflection. A NO status
 * must leave the screen open. An OK status must post the order id to order/queryPayOrderInfo, and
 * once the main looper delivers the reply, the screen finishes even though that reply carries
 * errCode 1.
 */
package com.alvatia.app.paymentdetail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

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
 * The service agreement of an order (opened by the bridge web page with url, title and order id):
 * the page's accepted agreement asks the order's pay parameters and closes; a refusal does nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class AgreementWebActivityTest {

    private final MockWebServer server = new MockWebServer();

    @Before
    public void setUp() throws Exception {
        server.start();
        Config.JAVA_API_URL = server.url("/").toString();
        Config.ENCRYPT = false;
        ZBJRequestMgr.getInstance().init(RuntimeEnvironment.getApplication(), new OkHttpClient());
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    @Test
    public void acceptedAgreementStartsPayment() throws Exception {
        Intent open = new Intent(RuntimeEnvironment.getApplication(), AgreementWebActivity.class)
                .putExtra(AgreementWebActivity.URL, server.url("/agreement.html").toString())
                .putExtra(AgreementWebActivity.TITLE, "服务协议")
                .putExtra(AgreementWebActivity.ORDER_ID, 6006L);
        AgreementWebActivity activity = Robolectric.buildActivity(AgreementWebActivity.class, open).setup().get();
        Field field = com.telnoren.platform.base.ZbjBaseWebActivity.class.getDeclaredField("mBaseWebView");
        field.setAccessible(true);
        ZbjWebView webView = (ZbjWebView) field.get(activity);
        // mUrl is read by reflection to check that the URL extra reached the web view unchanged.
        Field url = ZbjWebView.class.getDeclaredField("mUrl");
        url.setAccessible(true);
        assertEquals(server.url("/agreement.html").toString(), url.get(webView));

        Method message = ZbjWebView.class.getDeclaredMethod("handleWebMessage", String.class);
        message.setAccessible(true);
        message.invoke(webView, "{\"name\":\"agreementclick\",\"param\":{\"agreementstat\":\"NO\"}}");
        assertFalse(activity.isFinishing());

        // The reply is queued only after the NO message, so the first request taken below must be
        // the one that the OK message sent.
        server.enqueue(new MockResponse().setBody("{\"errCode\":1,\"errMsg\":\"busy\"}"));
        message.invoke(webView, "{\"name\":\"agreementclick\",\"param\":{\"agreementstat\":\"OK\"}}");
        RecordedRequest pay = server.takeRequest(5, TimeUnit.SECONDS);
        // Leading slashes are collapsed because the base URL ends in a slash and the joined path
        // may start with two; either form then compares equal.
        assertEquals("/order/queryPayOrderInfo", pay.getPath().replaceFirst("^/+", "/"));
        assertTrue(pay.getBody().readUtf8().contains("6006"));
        // The reply is delivered through the main looper, so the looper is drained once before the
        // check that the screen finished.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }
}
