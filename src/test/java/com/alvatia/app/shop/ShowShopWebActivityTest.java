/*
 * Checks that the service preview and the my-shop preview ask the server for a signed-in address
 * and load what it returns. setUp aims Config.JAVA_API_URL and ZBJRequestMgr at a MockWebServer
 * and enqueues one answer whose data.url is the server's /page. loginRequest reads the JSON body
 * of the single request each activity makes, and awaitLoadedUrl reads the web view's private
 * address by reflection once that answer has been applied.
 */
package com.alvatia.app.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.telnoren.platform.base.ZbjBaseWebActivity;
import com.telnoren.platform.config.Config;
import com.telnoren.platform.widget.ZbjWebView;
import com.alvatia.model.shop.ShopItem;
import com.alvatia.net.Mgr.ZBJRequestMgr;

import org.junit.After;
import org.junit.Before;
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
 * The shop previews: a service's detail page asks for the signed-in service page (type 2 with the
 * service id), my shop asks for the shop page (type 1); each loads the address the server gives.
 */
@RunWith(RobolectricTestRunner.class)
public class ShowShopWebActivityTest {

    private final MockWebServer server = new MockWebServer();

    @Before
    public void setUp() throws Exception {
        server.start();
        Config.JAVA_API_URL = server.url("/").toString();
        Config.ENCRYPT = false;
        ZBJRequestMgr.getInstance().init(RuntimeEnvironment.getApplication(), new OkHttpClient());
        // One queued answer is enough because each test builds a single activity that makes one
        // request.
        server.enqueue(new MockResponse().setBody("{\"errCode\":0,\"errMsg\":\"\",\"data\":{\"url\":\"" + server.url("/page") + "\"}}"));
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    private JSONObject loginRequest() throws InterruptedException {
        // Waits up to 5 s; if no request came, takeRequest returns null and the next line throws.
        RecordedRequest login = server.takeRequest(5, TimeUnit.SECONDS);
        return JSON.parseObject(login.getBody().readUtf8());
    }

    /** The address set on the web view once the signed-in answer has come. */
    private String awaitLoadedUrl(Activity activity) throws Exception {
        Field field = ZbjBaseWebActivity.class.getDeclaredField("mBaseWebView");
        field.setAccessible(true);
        ZbjWebView webView = (ZbjWebView) field.get(activity);
        Field url = ZbjWebView.class.getDeclaredField("mUrl");
        url.setAccessible(true);
        // Idles the main looper for at most 500 rounds of 10 ms until the answer has set mUrl.
        for (int i = 0; i < 500 && "".equals(url.get(webView)); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return (String) url.get(webView);
    }

    @Test
    public void serviceDetailOpensTheSignedInServicePage() throws Exception {
        ShopItem item = new ShopItem();
        item.setServiceId(9031L);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShowShopWebActivity.class);
        // The ShopItem goes in under the ShopItem key; with a service id set, the service page is
        // asked for.
        intent.putExtra("ShopItem", item);
        ShowShopWebActivity activity = Robolectric.buildActivity(ShowShopWebActivity.class, intent).setup().get();

        JSONObject body = loginRequest();
        // urlType 2 marks a service page, and the long id 9031 is sent so that getString reads it
        // back as 9031.
        assertEquals("2", body.getString("urlType"));
        assertEquals("9031", body.getString("serviceId"));
        assertEquals(server.url("/page").toString(), awaitLoadedUrl(activity));
    }

    @Test
    public void myShopOpensTheSignedInShopPage() throws Exception {
        ShowMyShopWebActivity activity = Robolectric.buildActivity(ShowMyShopWebActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ShowMyShopWebActivity.class)).setup().get();

        JSONObject body = loginRequest();
        assertEquals("1", body.getString("urlType"));
        // The shop page sends no serviceId key, which fastjson's getString reports as null.
        assertNull(body.getString("serviceId"));
        assertEquals(server.url("/page").toString(), awaitLoadedUrl(activity));
    }
}
