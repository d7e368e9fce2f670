/*
 * Checks the open-shop steps screen against a mock server. The shop-state response comes first and
 * decides which step is shown. The join step's click then posts a sign-in request naming the
 * category page as its target, and the URL returned by the server opens in the shop web activity.
 * Config statics are pointed at the server before the request manager is initialised, because
 * every request built afterwards uses them.
 */
package com.alvatia.app.user_center;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alvatia.app.shop.ZbjShopBridgeWebActivity;
import com.alvatia.net.Mgr.ZBJRequestMgr;
import com.alvatia.witkey.R;
import com.telnoren.platform.config.Config;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * Opening a shop, step by step (shown after sign-in to a user who may open one): with the shop info
 * filled the category step is next, and joining opens the signed-in category page.
 */
@RunWith(RobolectricTestRunner.class)
public class CreateShopAnnouncementActivityTest {

    /**
     * A new server is made for each test, since JUnit creates a fresh instance of the class per
     * test method.
     */
    private final MockWebServer server = new MockWebServer();

    @Before
    public void setUp() throws Exception {
        server.start();
        // Both base URLs come from the same server, so the API call and the web target URL
        // asserted later both resolve to it.
        Config.JAVA_API_URL = server.url("/").toString();
        Config.ENCRYPT = false;
        Config.JAVA_WEB_BASE_RUL = server.url("/web/").toString();
        // Called after the Config fields are set, so the manager starts with the server's address
        // and a plain OkHttpClient.
        ZBJRequestMgr.getInstance().init(RuntimeEnvironment.getApplication(), new OkHttpClient());
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    /**
     * Gives responses time to arrive: 25 rounds of a 20 ms sleep, about 500 ms, each followed by
     * running whatever callbacks are queued on the main looper.
     */
    private static void idle() throws Exception {
        for (int i = 0; i < 25; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void categoryStepOpensSignedInPage() throws Exception {
        // shopInfoState true with joinCategoryState false means the fill step is hidden and the
        // join step is shown, as the asserts after idle() check.
        server.enqueue(new MockResponse().setBody("{\"errCode\":0,\"errMsg\":\"\",\"data\":{\"certState\":0,"
                + "\"shopInfoState\":true,\"joinCategoryState\":false,\"servicePubState\":false}}"));
        CreateShopAnnouncementActivity activity = Robolectric.buildActivity(CreateShopAnnouncementActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CreateShopAnnouncementActivity.class)).setup().get();
        // Leading slashes collapse to one, so a path like "//shop/getOpenShopStateNew" still
        // equals the expected one.
        assertEquals("/shop/getOpenShopStateNew", server.takeRequest(5, TimeUnit.SECONDS).getPath().replaceFirst("^/+", "/"));
        idle();
        assertEquals(View.GONE, activity.findViewById(R.id.fill_shop_info_text).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.join_category_text).getVisibility());

        // Queued before the click so the click's request receives it; its url field becomes the
        // extra checked on the started intent.
        server.enqueue(new MockResponse().setBody("{\"errCode\":0,\"errMsg\":\"\",\"data\":{\"url\":\"" + server.url("/signed") + "\"}}"));
        activity.findViewById(R.id.join_category_text).performClick();
        RecordedRequest login = server.takeRequest(5, TimeUnit.SECONDS);
        assertEquals(server.url("/web/category-enter-simple.html").toString(),
                JSON.parseObject(login.getBody().readUtf8()).getString("targetUrl"));
        idle();
        Intent web = shadowOf(activity).getNextStartedActivity();
        assertEquals(ZbjShopBridgeWebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(server.url("/signed").toString(), web.getStringExtra("url"));
        assertTrue(web.getBooleanExtra("is_have_url", false));
    }
}
