/*
 * Points the API URL and the web base URL at the mock server, turns encryption off, and
 * initialises the request manager with a plain OkHttpClient. It then opens HotShopSeeWebActivity
 * with a page name and a promotion id. The test checks that the first request asks for a signed
 * address whose targetUrl is the web base joined with the page name plus a promotionId query.
 */
package com.alvatia.app.hot_shop;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.telnoren.platform.config.Config;
import com.alvatia.net.Mgr.ZBJRequestMgr;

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
 * "See the effect" of a hot-shop promotion opens the effect page for that promotion, signed in.
 */
@RunWith(RobolectricTestRunner.class)
public class HotShopSeeWebActivityTest {

    private final MockWebServer server = new MockWebServer();

    @Before
    public void setUp() throws Exception {
        server.start();
        // Config fields are static, so they keep their values across tests in the same process;
        // every setUp writes them again.
        Config.JAVA_API_URL = server.url("/").toString();
        // The test parses the request body as plain JSON, which depends on encryption being off.
        Config.ENCRYPT = false;
        Config.JAVA_WEB_BASE_RUL = server.url("/web/").toString();
        ZBJRequestMgr.getInstance().init(RuntimeEnvironment.getApplication(), new OkHttpClient());
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    @Test
    public void opensTheEffectPageOfThePromotion() throws Exception {
        // The answer gives a signed address on the same mock server.
        server.enqueue(new MockResponse().setBody("{\"errCode\":0,\"errMsg\":\"\",\"data\":{\"url\":\"" + server.url("/page") + "\"}}"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HotShopSeeWebActivity.class);
        intent.putExtra(HotShopSeeWebActivity.URL, "zbj-winport-effect.html");
        intent.putExtra(HotShopSeeWebActivity.HOT_ID, 345L);
        Robolectric.buildActivity(HotShopSeeWebActivity.class, intent).setup();

        // For HOT_ID 345 and page "zbj-winport-effect.html", the expected targetUrl is the "/web/"
        // base, then the page name, then "?promotionId=345".
        RecordedRequest login = server.takeRequest(5, TimeUnit.SECONDS);
        assertEquals(server.url("/web/zbj-winport-effect.html") + "?promotionId=345",
                JSON.parseObject(login.getBody().readUtf8()).getString("targetUrl"));
    }
}
