/*
 * Points the API and web base URLs at a MockWebServer, builds BuyHiddenBidWebActivity and drives
 * it as its web page would. The first request carries a targetUrl made of the web base plus
 * hide-tender.html. Once the web view's listener is attached, a buyTenderHide message goes to
 * ZbjWebView's private handleWebMessage, and a BuyHiddenBidDialog must then be showing. A local
 * pay-finished broadcast must bring the web view back to the hiding page.
 */
package com.alvatia.app.pay_money;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;

import com.alibaba.fastjson.JSON;
import com.alvatia.net.Mgr.ZBJRequestMgr;
import com.alvatia.widget.BuyHiddenBidDialog;
import com.telnoren.platform.config.Config;
import com.telnoren.platform.utils.BroadcastConstantUtil;
import com.telnoren.platform.widget.ZbjWebView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * Buying bid hiding (opened by the work pages on "goTenderHide"): the hiding page opens signed in,
 * its "buyTenderHide" message offers the purchase, and a finished payment reloads the page.
 */
@RunWith(RobolectricTestRunner.class)
public class BuyHiddenBidWebActivityTest {

    private final MockWebServer server = new MockWebServer();

    @Before
    public void setUp() throws Exception {
        server.start();
        // Each test gets a new server port, so the base URLs are rewritten and ZBJRequestMgr is
        // re-initialised with a plain OkHttpClient before the activity starts; ENCRYPT off keeps
        // the request body readable JSON for the targetUrl check.
        Config.JAVA_API_URL = server.url("/").toString();
        Config.ENCRYPT = false;
        Config.JAVA_WEB_BASE_RUL = server.url("/web/").toString();
        ZBJRequestMgr.getInstance().init(RuntimeEnvironment.getApplication(), new OkHttpClient());
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    @Test
    public void offersPurchaseAndReloadsAfterPayment() throws Exception {
        // The single queued reply answers the sign-in request with a data.url on this same server.
        server.enqueue(new MockResponse().setBody("{\"errCode\":0,\"errMsg\":\"\",\"data\":{\"url\":\"" + server.url("/signed") + "\"}}"));
        BuyHiddenBidWebActivity activity = Robolectric.buildActivity(BuyHiddenBidWebActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), BuyHiddenBidWebActivity.class)).setup().get();
        RecordedRequest login = server.takeRequest(5, TimeUnit.SECONDS);
        assertEquals(server.url("/web/hide-tender.html").toString(),
                JSON.parseObject(login.getBody().readUtf8()).getString("targetUrl"));
        // The web view is a private field of ZbjBaseWebActivity, so reflection reads it; the field
        // names must match that class exactly, or this throws NoSuchFieldException.
        Field field = com.telnoren.platform.base.ZbjBaseWebActivity.class.getDeclaredField("mBaseWebView");
        field.setAccessible(true);
        ZbjWebView webView = (ZbjWebView) field.get(activity);
        Field listener = ZbjWebView.class.getDeclaredField("mWebViewListener");
        listener.setAccessible(true);
        // Waits, up to 500 rounds of about 10 ms, until mWebViewListener is set, so the message
        // below is handled after the listener is attached.
        for (int i = 0; i < 500 && listener.get(webView) == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }

        Method message = ZbjWebView.class.getDeclaredMethod("handleWebMessage", String.class);
        message.setAccessible(true);
        message.invoke(webView, "{\"name\":\"buyTenderHide\"}");
        boolean offered = false;
        // Any shown dialog counts if it is a BuyHiddenBidDialog that is still showing; other
        // dialogs are ignored.
        for (android.app.Dialog dialog : ShadowDialog.getShownDialogs()) {
            offered |= dialog instanceof BuyHiddenBidDialog && dialog.isShowing();
        }
        assertTrue(offered);

        LocalBroadcastManager.getInstance(activity).sendBroadcast(new Intent(BroadcastConstantUtil.NOTIFY_PAY_FINISHED));
        // The reload is asynchronous, so the loop polls until the web view's URL contains
        // hide-tender.html again; getUrl may be null before the first load, hence the null check.
        for (int i = 0; i < 500 && (webView.getUrl() == null || !webView.getUrl().contains("hide-tender.html")); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(webView.getUrl().contains("hide-tender.html"));
    }
}
