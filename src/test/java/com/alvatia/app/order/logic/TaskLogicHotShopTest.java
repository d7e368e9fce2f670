/*
 * Drives TaskLogic's hot-shop calls against a MockWebServer through ZBJRequestMgr and checks each
 * request's path and JSON body. setUp points the Java API base URL at the server, turns encryption
 * off and initialises the manager. Each call then reports through a ZBJCallback that stores its
 * ZBJResponseData in the shared result field. awaitResult idles the main looper until that field
 * is set, so it must be cleared before a second call in the same test.
 */
package com.alvatia.app.order.logic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.telnoren.platform.config.Config;
import com.alvatia.model.base.BaseResponse;
import com.alvatia.model.hot_shop.EditHotShopRequest;
import com.alvatia.model.hot_shop.HotShopDetailResponse;
import com.alvatia.net.Mgr.ZBJRequestMgr;
import com.alvatia.net.Mgr.ZBJRequestTask;
import com.alvatia.net.ZBJCallback;
import com.alvatia.net.request.ZBJRequestHostPage;
import com.alvatia.net.response.ZBJResponseData;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * The hot-shop editor's calls: a promotion without an id is added, one with an id is updated, and
 * the detail is asked for by promotion id.
 */
@RunWith(RobolectricTestRunner.class)
public class TaskLogicHotShopTest {

    private final MockWebServer server = new MockWebServer();
    /**
     * The host page handed to every TaskLogic in these tests. Its onCommonEvent always returns
     * false.
     */
    private final ZBJRequestHostPage page = new ZBJRequestHostPage() {
        @Override
        public boolean onCommonEvent(ZBJResponseData responseData, ZBJRequestTask requestTask) {
            return false;
        }
    };
    /**
     * Set by the callbacks and null until one completes. awaitResult tests it for null, so a stale
     * value would end the wait at once.
     */
    private ZBJResponseData result;

    @Before
    public void setUp() throws Exception {
        server.start();
        // The server's root URL becomes the API base, so the request paths below arrive as the
        // asserts expect.
        Config.JAVA_API_URL = server.url("/").toString();
        // Encryption is off, and the asserts below parse each request body as plain JSON.
        Config.ENCRYPT = false;
        // The manager is initialised again before each test, with the current application and a
        // new OkHttpClient.
        ZBJRequestMgr.getInstance().init(RuntimeEnvironment.getApplication(), new OkHttpClient());
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    private final ZBJCallback<BaseResponse> keep = new ZBJCallback<BaseResponse>() {
        @Override
        public void onComplete(ZBJResponseData data) {
            result = data;
        }
    };

    /**
     * Idles, then sleeps 10 ms, up to 500 times (about 5 seconds), because the callback is
     * delivered through the main looper. It fails if no result has arrived by then.
     */
    private void awaitResult() throws InterruptedException {
        for (int i = 0; i < 500 && result == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertNotNull(result);
    }

    @Test
    public void newPromotionIsAddedAndExistingOneUpdated() throws Exception {
        // Two responses, one for the add call and one for the update call, served in that order.
        server.enqueue(new MockResponse().setBody("{\"errCode\":0,\"errMsg\":\"\",\"data\":{}}"));
        server.enqueue(new MockResponse().setBody("{\"errCode\":0,\"errMsg\":\"\",\"data\":{}}"));
        EditHotShopRequest added = new EditHotShopRequest();
        added.setTitle("双十二特惠");
        // No promotion id is set, so editHotShop sends the request to addPromotion.
        new TaskLogic(page).editHotShop(added, keep);
        RecordedRequest addRequest = server.takeRequest(5, TimeUnit.SECONDS);
        assertEquals("/limittime/addPromotion", addRequest.getPath());
        assertEquals("双十二特惠", JSON.parseObject(addRequest.getBody().readUtf8()).getString("title"));
        awaitResult();
        assertEquals(0, result.getResultCode());

        // Cleared so the next awaitResult waits for the update's callback instead of returning on
        // the add's.
        result = null;
        EditHotShopRequest edited = new EditHotShopRequest();
        // With a promotion id of 88 set, editHotShop sends the request to updatePromotion, and the
        // body carries that id.
        edited.setPromotionId(88L);
        new TaskLogic(page).editHotShop(edited, keep);
        RecordedRequest editRequest = server.takeRequest(5, TimeUnit.SECONDS);
        assertEquals("/limittime/updatePromotion", editRequest.getPath());
        assertEquals(88L, JSON.parseObject(editRequest.getBody().readUtf8()).getLongValue("promotionId"));
        awaitResult();
    }

    @Test
    public void detailIsAskedByPromotionId() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"errCode\":0,\"errMsg\":\"\",\"data\":{}}"));
        // The callback is typed for HotShopDetailResponse but stores into the same shared result
        // field.
        new TaskLogic(page).hotShopDetail(7L, new ZBJCallback<HotShopDetailResponse>() {
            @Override
            public void onComplete(ZBJResponseData data) {
                result = data;
            }
        });
        RecordedRequest request = server.takeRequest(5, TimeUnit.SECONDS);
        assertEquals("/limittime/queryPromotion", request.getPath());
        JSONObject body = JSON.parseObject(request.getBody().readUtf8());
        assertEquals(7L, body.getLongValue("promotionId"));
        awaitResult();
    }
}
