/*
 * Calls ShopLogic directly, with a bare host page, and checks both ends of each call: the path and
 * JSON body the local MockWebServer records, and the ZBJResponseData handed to the callback. Every
 * callback writes into the shared result field, and awaitResult pumps the main looper until that
 * field is set. Each test therefore queues its reply, makes the call, reads the request, and only
 * then waits.
 */
package com.alvatia.app.shop.logic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alvatia.af.Loopback;
import com.telnoren.platform.config.Config;
import com.telnoren.platform.widget.cache.WitkeySettings;
import com.alvatia.model.base.BaseResponse;
import com.alvatia.model.shop.IsOpenShopResponse;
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

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * ShopLogic's calls as the shop screens make them, answered by a local server.
 */
@RunWith(RobolectricTestRunner.class)
public class ShopLogicTest {

    private final MockWebServer server = new MockWebServer();
    /**
     * Host page handed to ShopLogic; its onCommonEvent returns false for every response and does
     * nothing else.
     */
    private final ZBJRequestHostPage page = new ZBJRequestHostPage() {
        @Override
        public boolean onCommonEvent(ZBJResponseData responseData, ZBJRequestTask requestTask) {
            return false;
        }
    };
    /**
     * Each test gets a new instance, so this starts as null, and awaitResult polls for it to be
     * set.
     */
    private ZBJResponseData result;

    @Before
    public void setUp() throws Exception {
        server.start();
        WitkeySettings.init(RuntimeEnvironment.getApplication(), "ZBJ_WITKEY");
        Loopback.use(server);
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
        Config.type = Config.TYPE_PUB;
    }

    private void awaitResult() throws InterruptedException {
        // Up to 500 rounds of idle plus a 10 ms sleep, about five seconds, then the test fails if
        // no callback ran.
        for (int i = 0; i < 500 && result == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertNotNull(result);
    }

    @Test
    public void isOpenShopAsksTheShopEndpointAndDecodesTheAnswer() throws Exception {
        // openShop 1 and hasOrder true must come back through IsOpenShopResponse's getters,
        // showing that data is decoded into the callback's type.
        server.enqueue(new MockResponse().setBody("{\"errCode\":0,\"errMsg\":\"\",\"data\":{\"openShop\":1,\"hasOrder\":true}}"));
        new ShopLogic(page).isOpenShop(new ZBJCallback<IsOpenShopResponse>() {
            @Override
            public void onComplete(ZBJResponseData data) {
                result = data;
            }
        });
        RecordedRequest request = server.takeRequest(5, TimeUnit.SECONDS);
        assertEquals("/shop/isOpenShopNew", request.getPath());
        awaitResult();
        assertEquals(0, result.getResultCode());
        IsOpenShopResponse response = (IsOpenShopResponse) result.getResponseInnerParams();
        assertEquals(1, response.getOpenShop());
        assertTrue(response.isHasOrder());
    }

    @Test
    public void updateShopNameSendsTheNameAndPassesABusinessError() throws Exception {
        // A business error: errCode 1003 with a message and no data object.
        server.enqueue(new MockResponse().setBody("{\"errCode\":1003,\"errMsg\":\"名称已存在\"}"));
        new ShopLogic(page).updateShopName("新店", new ZBJCallback<BaseResponse>() {
            @Override
            public void onComplete(ZBJResponseData data) {
                result = data;
            }
        });
        RecordedRequest request = server.takeRequest(5, TimeUnit.SECONDS);
        assertEquals("/shop/updateShopName", request.getPath());
        assertEquals("新店", JSON.parseObject(request.getBody().readUtf8()).getString("updateNickname"));
        awaitResult();
        // In this trace, errCode 1003 reaches the callback as result code 4, and the server's
        // errMsg is kept on getResponseBSData.
        assertEquals(4, result.getResultCode());
        assertEquals("名称已存在", result.getResponseBSData().getErrMsg());
    }
}
