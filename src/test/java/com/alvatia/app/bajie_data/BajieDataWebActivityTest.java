/*
 * Opens BajieDataWebActivity through its ARouter route against a MockWebServer, with an empty
 * UserInfo in the user cache. The screen first asks the server for a signed address for the local
 * data page, then loads that address, with a dk query added, into its ZbjWebView. A dateclick call
 * through the web view's JS bridge then opens the date wheel dialog. setUp order matters: the
 * router is pointed at this Application and Loopback.use runs before any request is made.
 */
package com.alvatia.app.bajie_data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alvatia.af.Loopback;
import com.alvatia.af.RouterTestSupport;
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
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * The data page (route /app/BajieDataWebActivity, as the home page and the bench open it): loads the
 * signed-in address the server gives for the data page, and the page's dateclick opens the date picker.
 */
@RunWith(RobolectricTestRunner.class)
public class BajieDataWebActivityTest {

    /**
     * No dispatcher is set, so the server hands out enqueued responses in order.
     */
    private final MockWebServer server = new MockWebServer();

    @Before
    public void setUp() throws Exception {
        server.start();
        android.app.Application app = RuntimeEnvironment.getApplication();
        // Sets the package's version name to "1.0" before the screen is built.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "1.0";
        ARouter.init(app);
        RouterTestSupport.useCurrentApplication();
        WitkeySettings.init(app, "ZBJ_WITKEY");
        Loopback.use(server);
        // Puts an empty UserInfo in the cache for the screen to read.
        UserCache.getInstance().setUser(new UserInfo());
    }

    @After
    public void tearDown() throws Exception {
        // Clears the user and restores TYPE_PUB, so later tests start with no cached user and no
        // loopback setting.
        UserCache.getInstance().clear();
        server.shutdown();
        Config.type = Config.TYPE_PUB;
    }

    @Test
    public void loadsTheSignedInDataPageAndPicksADate() throws Exception {
        String signed = server.url("/signed/bajiedata").toString();
        // The one queued answer returns the signed address in data.url.
        server.enqueue(new MockResponse().setBody("{\"errCode\":0,\"errMsg\":\"\",\"data\":{\"url\":\"" + signed + "\"}}"));
        // Navigating without a context starts the screen from the Application that
        // useCurrentApplication put into ARouter.
        ARouter.getInstance().build("/app/BajieDataWebActivity").navigation();
        Intent routed = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        BajieDataWebActivity activity = Robolectric.buildActivity(BajieDataWebActivity.class, routed).setup().get();
        assertEquals("八戒数据", ((TopTitleView) activity.findViewById(R.id.base_top_title)).getMiddleText());

        // The request body's targetUrl is the data page under the web base URL.
        RecordedRequest request = server.takeRequest(5, TimeUnit.SECONDS);
        assertEquals(Config.JAVA_WEB_BASE_RUL + "html/bajiedata/index.html",
                JSON.parseObject(request.getBody().readUtf8()).getString("targetUrl"));
        ZbjWebView webView = (ZbjWebView) activity.findViewById(R.id.base_web_view);
        // The address arrives asynchronously, so the looper is idled every 10 ms for up to 500
        // rounds, about five seconds, until the web view has a URL.
        for (int i = 0; i < 500 && webView.getUrl() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The web view holds the address the server returned, with a dk query added.
        assertTrue(webView.getUrl(), webView.getUrl().startsWith(signed + "?dk="));

        // Calls the bridge the way page script would, naming dateclick with type "start".
        webView.new JsInteration().invoke("{\"functionName\":\"dateclick\",\"params\":{\"type\":\"start\"}}");
        shadowOf(Looper.getMainLooper()).idle();
        // The dialog is shown by posted work, hence the idle before it is read.
        Dialog picker = ShadowDialog.getLatestDialog();
        assertTrue(picker instanceof com.telnoren.platform.widget.wheelview.DateChooseWheelViewDialog);
        assertTrue(picker.isShowing());
    }
}
