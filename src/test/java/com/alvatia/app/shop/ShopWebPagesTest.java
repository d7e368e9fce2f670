/*
 * Opens the shop's web screens through their intents or route against a local MockWebServer and
 * checks which addresses their web views load. The sign-in and deposit screens first post the
 * wanted page as targetUrl, then load the url from the answer. The bridge screen loads its url
 * extra directly, adding its input. Helpers poll the main looper until a view reaches an address,
 * feed links to the view's WebViewClient, and check for ACTION_VIEW intents sent outside the app.
 * Setup and teardown reset the server, user cache and static Config.type around each test.
 */
package com.alvatia.app.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alvatia.af.Loopback;
import com.alvatia.af.RouterTestSupport;
import com.alvatia.bundle_userinfo.model.UserInfo;
import com.alvatia.witkey.R;
import com.telnoren.platform.base.ZbjBaseWebActivity;
import com.telnoren.platform.config.Config;
import com.telnoren.platform.widget.ZbjWebView;
import com.telnoren.platform.widget.cache.UserCache;
import com.telnoren.platform.widget.cache.WitkeySettings;
import com.tencent.smtt.sdk.WebView;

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
 * The shop's web pages as their callers open them: the signed-in shop and deposit pages load the
 * address the server signs for the asked page; the bridge page loads the given page with its input.
 */
@RunWith(RobolectricTestRunner.class)
public class ShopWebPagesTest {

    private final MockWebServer server = new MockWebServer();

    @Before
    public void setUp() throws Exception {
        server.start();
        android.app.Application app = RuntimeEnvironment.getApplication();
        // Gives the package the version name "1.0", so code reading it gets a fixed value.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "1.0";
        ARouter.init(app);
        WitkeySettings.init(app, "ZBJ_WITKEY");
        Loopback.use(server);
        UserCache.getInstance().setUser(new UserInfo());
    }

    @After
    public void tearDown() throws Exception {
        UserCache.getInstance().clear();
        server.shutdown();
        // Config.type is static; putting it back to TYPE_PUB keeps one test's setting from
        // reaching the next.
        Config.type = Config.TYPE_PUB;
    }

    /**
     * Polls up to 500 times at 10 ms, about five seconds, draining the main looper each round. It
     * then returns whatever address the view holds, so a failed wait shows the real url in the
     * assertEquals message.
     */
    private static String awaitLoaded(WebView webView, String expected) throws InterruptedException {
        for (int i = 0; i < 500 && !expected.equals(webView.getUrl()); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return webView.getUrl();
    }

    /**
     * getView is cast to a platform android.webkit.WebView, whose Robolectric shadow exposes the
     * WebViewClient the screen installed. The assertion requires that client to take over the link
     * by returning true.
     */
    private static void follow(WebView webView, String url) {
        android.webkit.WebView web = (android.webkit.WebView) webView.getView();
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, url));
    }

    /**
     * Reads the next intent the application started and checks it is a view action on exactly this
     * url.
     */
    private static void assertOpenedOutside(String url) {
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals(url, opened.getDataString());
    }

    @Test
    public void shopLoginPageLoadsTheSignedInAddressOfTheAskedPage() throws Exception {
        String page = Config.JAVA_WEB_BASE_MOBILE_RUL + "shop/label";
        // The signed address points back at the local server, so the view can load it.
        String signed = server.url("/signed/label").toString();
        server.enqueue(new MockResponse().setBody("{\"errCode\":0,\"errMsg\":\"\",\"data\":{\"url\":\"" + signed + "\"}}"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShopLoginWebActivity.class).putExtra("url", page);
        ShopLoginWebActivity activity = Robolectric.buildActivity(ShopLoginWebActivity.class, intent).setup().get();

        RecordedRequest request = server.takeRequest(5, TimeUnit.SECONDS);
        // The screen must post the asked page unchanged as targetUrl, then load the url from the
        // response data.
        assertEquals(page, JSON.parseObject(request.getBody().readUtf8()).getString("targetUrl"));
        assertEquals(signed, awaitLoaded((WebView) activity.findViewById(R.id.shop_login_web), signed));
    }

    @Test
    public void shopLoginPageWithoutAWebAddressAsksForTheCommonLoginPage() throws Exception {
        // A failing answer (errCode 1) is enough here, since only the outgoing request is checked.
        server.enqueue(new MockResponse().setBody("{\"errCode\":1,\"errMsg\":\"\"}"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShopLoginWebActivity.class).putExtra("url", "");
        Robolectric.buildActivity(ShopLoginWebActivity.class, intent).setup();
        RecordedRequest request = server.takeRequest(5, TimeUnit.SECONDS);
        // With an empty url extra, the screen asks for the common login address under JAVA_API_URL
        // instead.
        assertEquals(Config.JAVA_API_URL + "open/toCommonLogin", JSON.parseObject(request.getBody().readUtf8()).getString("targetUrl"));
    }

    @Test
    public void shopLoginPageOpensALinkToAnotherSiteOutsideTheApp() throws Exception {
        String signed = server.url("/signed/label").toString();
        server.enqueue(new MockResponse().setBody("{\"errCode\":0,\"errMsg\":\"\",\"data\":{\"url\":\"" + signed + "\"}}"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShopLoginWebActivity.class)
                .putExtra("url", Config.JAVA_WEB_BASE_MOBILE_RUL + "shop/label");
        ShopLoginWebActivity activity = Robolectric.buildActivity(ShopLoginWebActivity.class, intent).setup().get();
        WebView webView = activity.findViewById(R.id.shop_login_web);
        awaitLoaded(webView, signed);

        // A link to another host must leave through an ACTION_VIEW intent, while the view stays on
        // the signed page.
        follow(webView, "https://www.example.org/help");
        assertOpenedOutside("https://www.example.org/help");
        assertEquals(signed, webView.getUrl());
    }

    @Test
    public void shopLoginPageOpenedByItsRouteFromTheNewUserTaskClosesOnceTheDepositOrderIsAnswered() throws Exception {
        String page = Config.JAVA_WEB_BASE_RUL + "deposit.html";
        String signed = server.url("/signed/deposit").toString();
        server.enqueue(new MockResponse().setBody("{\"errCode\":0,\"errMsg\":\"\",\"data\":{\"url\":\"" + signed + "\"}}"));
        RouterTestSupport.useCurrentApplication();
        ARouter.getInstance().build("/app/ShopLoginWebActivity").withString("url", page)
                .withBoolean("isFromNewUserTask", true).navigation();
        // The routed intent carries the url and isFromNewUserTask extras; the screen is built from
        // it as the router would start it.
        Intent routed = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ShopLoginWebActivity activity = Robolectric.buildActivity(ShopLoginWebActivity.class, routed).setup().get();
        assertEquals(page, JSON.parseObject(server.takeRequest(5, TimeUnit.SECONDS).getBody().readUtf8()).getString("targetUrl"));
        assertEquals(signed, awaitLoaded((WebView) activity.findViewById(R.id.shop_login_web), signed));

        // Queued before the bridge call, so the deposit-order request gets an errCode 1 answer;
        // the screen is still expected to finish after it.
        server.enqueue(new MockResponse().setBody("{\"errCode\":1,\"errMsg\":\"\"}"));
        // Calls the page's bridge directly with a payArrearsForDeposit message for an amount of
        // 100; this must send a request whose path ends in createBondOrder.
        activity.new JsInteration().zbjCallNative("{\"functionName\":\"payArrearsForDeposit\",\"params\":{\"amount\":\"100\"}}");
        assertTrue(server.takeRequest(5, TimeUnit.SECONDS).getPath().endsWith("createBondOrder"));
        for (int i = 0; i < 500 && !activity.isFinishing(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(activity.isFinishing());
    }

    @Test
    public void bridgePageLoadsTheGivenPageWithItsInput() throws Exception {
        String page = server.url("/m/service-desc.html").toString();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ZbjShopBridgeWebActivity.class)
                .putExtra("is_have_url", true).putExtra("url", page).putExtra("input_str", "from=shop");
        ZbjShopBridgeWebActivity activity = Robolectric.buildActivity(ZbjShopBridgeWebActivity.class, intent).setup().get();
        // The input extra is joined to the page address with "?", giving
        // .../service-desc.html?from=shop.
        String expected = page + "?from=shop";
        assertEquals(expected, awaitLoaded((WebView) activity.findViewById(R.id.webView1), expected));
    }

    @Test
    public void bridgePageOpensALinkToAnotherSiteOutsideTheApp() throws Exception {
        String page = server.url("/m/service-desc.html").toString();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ZbjShopBridgeWebActivity.class)
                .putExtra("is_have_url", true).putExtra("url", page);
        ZbjShopBridgeWebActivity activity = Robolectric.buildActivity(ZbjShopBridgeWebActivity.class, intent).setup().get();
        WebView webView = activity.findViewById(R.id.webView1);
        awaitLoaded(webView, page);

        follow(webView, "https://www.example.org/help");
        assertOpenedOutside("https://www.example.org/help");
        assertEquals(page, webView.getUrl());

        // a page on the host the app's setting names stays in the view
        String own = Config.JAVA_WEB_BASE_MOBILE_RUL + "service-list.html";
        // follow still requires the client to return true for this link; awaitLoaded then confirms
        // the view itself loads it.
        follow(webView, own);
        assertEquals(own, awaitLoaded(webView, own));
    }

    @Test
    public void bridgePageShowsTheMessageThePageLogsThroughItsBridge() throws Exception {
        String page = server.url("/m/service-desc.html").toString();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ZbjShopBridgeWebActivity.class)
                .putExtra("is_have_url", true).putExtra("url", page);
        final ZbjShopBridgeWebActivity activity = Robolectric.buildActivity(ZbjShopBridgeWebActivity.class, intent).setup().get();
        // the page's bridge calls come on the web view's own thread, not the main one
        Thread bridge = new Thread(new Runnable() {
            @Override
            public void run() {
                // A logMessage call whose params is a plain string rather than an object.
                activity.new JsInteration().zbjCallNative("{\"functionName\":\"logMessage\",\"params\":\"已保存\"}");
            }
        });
        bridge.start();
        // Joining first means the bridge call has fully returned. The toast appears only after the
        // main looper runs, so the message reaches the main thread by a posted task.
        bridge.join();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("已保存", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void depositPageLoadsTheSignedInDepositAddress() throws Exception {
        String signed = server.url("/signed/deposit").toString();
        server.enqueue(new MockResponse().setBody("{\"errCode\":0,\"errMsg\":\"\",\"data\":{\"url\":\"" + signed + "\"}}"));
        // Opened with no extras, the screen asks for its fixed deposit page.
        ShopDepositWebActivity activity = Robolectric.buildActivity(ShopDepositWebActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ShopDepositWebActivity.class)).setup().get();

        RecordedRequest request = server.takeRequest(5, TimeUnit.SECONDS);
        assertEquals(Config.JAVA_WEB_BASE_RUL + "deposit.html",
                JSON.parseObject(request.getBody().readUtf8()).getString("targetUrl"));
        // The web view is reached by reflection through the private mBaseWebView of
        // ZbjBaseWebActivity and the private mUrl of ZbjWebView. Renaming either field breaks this
        // test with NoSuchFieldException.
        java.lang.reflect.Field field = ZbjBaseWebActivity.class.getDeclaredField("mBaseWebView");
        field.setAccessible(true);
        ZbjWebView webView = (ZbjWebView) field.get(activity);
        java.lang.reflect.Field url = ZbjWebView.class.getDeclaredField("mUrl");
        url.setAccessible(true);
        // Waits up to about five seconds for mUrl to reach the signed address.
        for (int i = 0; i < 500 && !signed.equals(url.get(webView)); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(signed, url.get(webView));
    }
}
