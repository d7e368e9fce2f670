/*
 * Gives the package a versionName and points requests at the mock server with a blank user signed
 * into UserCache. It then opens BaBaFestivalWebActivity for a zbj-festival88.html address and
 * checks the title. It also checks that the request for a signed address carries the page with
 * isSubAccount=false, and waits for the web view to load the served address with a dk query.
 * Finally it calls the page bridge's jumpList and checks that the coupon list is started with
 * coupon_type 2. tearDown clears the user and sets Config.type back to TYPE_PUB.
 */
package com.alvatia.app.main_frame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alvatia.af.Loopback;
import com.alvatia.bundle_userinfo.model.UserInfo;
import com.alvatia.witkey.R;
import com.telnoren.platform.config.Config;
import com.telnoren.platform.widget.TopTitleView;
import com.telnoren.platform.widget.ZbjWebView;
import com.telnoren.platform.widget.cache.UserCache;
import com.telnoren.platform.widget.cache.WitkeySettings;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * The August-8 festival page as the home ad opens it for a zbj-festival88.html address: loads the
 * signed-in address the server gives for it, and the page's jumpList opens the coupon list.
 */
@RunWith(RobolectricTestRunner.class)
public class BaBaFestivalWebActivityTest {

    private final MockWebServer server = new MockWebServer();

    @Before
    public void setUp() throws Exception {
        server.start();
        android.app.Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "1.0";
        WitkeySettings.init(app, "ZBJ_WITKEY");
        Loopback.use(server);
        UserCache.getInstance().setUser(new UserInfo());
    }

    @After
    public void tearDown() throws Exception {
        UserCache.getInstance().clear();
        server.shutdown();
        Config.type = Config.TYPE_PUB;
    }

    @Test
    public void loadsTheSignedInPageAndOpensTheCoupons() throws Exception {
        String page = server.url("/zbj-festival88.html").toString();
        String signed = server.url("/signed/festival88").toString();
        // This is the single answer, giving the signed address the web view should load.
        server.enqueue(new MockResponse().setBody("{\"errCode\":0,\"errMsg\":\"\",\"data\":{\"url\":\"" + signed + "\"}}"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BaBaFestivalWebActivity.class).putExtra("url", page);
        BaBaFestivalWebActivity activity = Robolectric.buildActivity(BaBaFestivalWebActivity.class, intent).setup().get();
        assertEquals("我的八月八", ((TopTitleView) activity.findViewById(R.id.base_web_top_title)).getMiddleText());

        RecordedRequest request = server.takeRequest(5, TimeUnit.SECONDS);
        // The targetUrl is the opened page with "?isSubAccount=false" appended.
        assertEquals(page + "?isSubAccount=false", JSON.parseObject(request.getBody().readUtf8()).getString("targetUrl"));
        ZbjWebView webView = (ZbjWebView) activity.findViewById(R.id.base_web_view);
        // getUrl stays null until a load is issued, so the test polls for up to about 5 seconds
        // while the signed-address response is handled.
        for (int i = 0; i < 500 && webView.getUrl() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The loaded address is the served one followed by a dk query. Passing the actual URL as
        // the message shows it if the check fails.
        assertTrue(webView.getUrl(), webView.getUrl().startsWith(signed + "?dk="));

        // JsInteration is an inner class, so it is created on this ZbjWebView instance. invoke
        // takes the same JSON the page sends: a functionName and its params.
        webView.new JsInteration().invoke("{\"functionName\":\"jumpList\",\"params\":{\"category\":\"2\"}}");
        shadowOf(Looper.getMainLooper()).idle();
        Intent coupons = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.alvatia.app.shop.coupon.CouponListActivity", coupons.getComponent().getClassName());
        // The string category "2" in params arrives as the int extra 2; the default 0 would mean
        // the extra was missing.
        assertEquals(2, coupons.getIntExtra("coupon_type", 0));
    }
}
