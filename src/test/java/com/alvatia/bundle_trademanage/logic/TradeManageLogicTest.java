/*
 * Calls TradeManageLogic.orderList directly against a MockWebServer and checks both the JSON it
 * posts and the OrderListResponse it decodes. Before the logic sends anything, setUp points
 * Config.JAVA_API_URL at the server, turns encryption off so the body can be parsed as plain JSON,
 * and initialises ZBJRequestMgr with a plain OkHttpClient. The callback stores the response in a
 * field, and the test idles the main looper until that field is set.
 */
package com.alvatia.bundle_trademanage.logic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alvatia.bundle_trademanage.model.OrderListData;
import com.alvatia.bundle_trademanage.model.OrderListRequest;
import com.alvatia.bundle_trademanage.model.OrderListResponse;
import com.alvatia.net.Mgr.ZBJRequestMgr;
import com.alvatia.net.Mgr.ZBJRequestTask;
import com.alvatia.net.ZBJCallback;
import com.alvatia.net.request.ZBJRequestHostPage;
import com.alvatia.net.response.ZBJResponseData;
import com.telnoren.platform.config.Config;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * The order management list as its screens load it (OrderListHallActivity pages, the filter
 * result), answered by a local server.
 */
@RunWith(RobolectricTestRunner.class)
public class TradeManageLogicTest {

    private final MockWebServer server = new MockWebServer();
    /**
     * The logic needs a host page; this one's common-event hook only returns false.
     */
    private final ZBJRequestHostPage page = new ZBJRequestHostPage() {
        @Override
        public boolean onCommonEvent(ZBJResponseData responseData, ZBJRequestTask requestTask) {
            return false;
        }
    };
    /**
     * Set by the callback; stays null until the response has been handled.
     */
    private ZBJResponseData result;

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
    public void orderListSendsTheFilterAndPageAndDecodesTheOrders() throws Exception {
        // The first order carries every field checked later (remark name, mark list, extra). The
        // second has only a title and an amount, which shows that orders missing fields still
        // decode.
        server.enqueue(new MockResponse().setBody("{\"errCode\":0,\"errMsg\":\"\",\"data\":{\"list\":["
                + "{\"taskId\":1001,\"title\":\"LOGO设计\",\"amount\":500.0,\"nickName\":\"买家A\",\"remarkName\":\"老客户\","
                + "\"state\":\"待跟单\",\"hosted\":\"1\",\"markList\":[9,27],\"extra\":1},"
                + "{\"taskId\":1002,\"title\":\"网站开发\",\"amount\":0}]}}"));
        OrderListRequest request = new OrderListRequest();
        request.setStatus(2);
        request.setTimeslot(1);
        // next() moves the request from page 0 to page 1. Size is never set here, so the 10
        // checked below comes from the request itself.
        request.next();
        new TradeManageLogic(page).orderList(request, new ZBJCallback<OrderListResponse>() {
            @Override
            public void onComplete(ZBJResponseData data) {
                result = data;
            }
        });

        RecordedRequest sent = server.takeRequest(5, TimeUnit.SECONDS);
        assertEquals("/order/supernewtask", sent.getPath());
        JSONObject body = JSON.parseObject(sent.getBody().readUtf8());
        assertEquals(2, body.getIntValue("status"));
        assertEquals(1, body.getIntValue("timeslot"));
        assertEquals(1, body.getIntValue("page"));
        assertEquals(10, body.getIntValue("size"));

        // Up to 500 rounds of 10 ms, about 5 s, idling the looper so a callback delivered there
        // can run.
        for (int i = 0; i < 500 && result == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertNotNull(result);
        assertEquals(0, result.getResultCode());
        List<OrderListData> orders = ((OrderListResponse) result.getResponseInnerParams()).getList();
        assertEquals(2, orders.size());
        OrderListData first = orders.get(0);
        // taskId is compared as a long.
        assertEquals(1001L, first.getTaskId());
        assertEquals("老客户", first.getRemarkName());
        assertTrue(first.getMarkList().contains(9));
        assertEquals(1, first.getExtra());
        assertEquals("网站开发", orders.get(1).getTitle());
    }
}
