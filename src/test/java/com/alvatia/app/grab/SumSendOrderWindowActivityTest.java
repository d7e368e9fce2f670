/*
 * Opens the order window with an intent built the way the service builds it. It checks the title
 * and price text, and checks that cancel finishes the window and posts a close request carrying
 * the order id. It also covers the empty-price case and the missing-order case. open builds the
 * intent and runs the activity to resumed, and order builds the fixture, whose amount is the only
 * part that varies.
 */
package com.alvatia.app.grab;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alvatia.af.Loopback;
import com.alvatia.model.order.CRMDetailResponse;
import com.alvatia.witkey.R;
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
 * The grab master's order confirmation window, opened as GrabOrderService opens it (the order in
 * EXTRA_DATA): it shows the order, and leaving it closes the recommended order on the server.
 */
@RunWith(RobolectricTestRunner.class)
public class SumSendOrderWindowActivityTest {

    private final MockWebServer server = new MockWebServer();

    @Before
    public void setUp() throws Exception {
        server.start();
        WitkeySettings.init(RuntimeEnvironment.getApplication(), "ZBJ_WITKEY");
        Loopback.use(server);
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    /**
     * When order is null, the extra is left out entirely; this is the no-order case. setup() runs
     * create, start and resume before the activity is returned.
     */
    private SumSendOrderWindowActivity open(CRMDetailResponse order) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SumSendOrderWindowActivity.class);
        if (order != null) {
            intent.putExtra(SumSendOrderWindowActivity.EXTRA_DATA, order);
        }
        return Robolectric.buildActivity(SumSendOrderWindowActivity.class, intent).setup().get();
    }

    /**
     * The title, taskId 5 and orderId 77 are fixed, so only the price display differs between
     * calls.
     */
    private CRMDetailResponse order(String amount) {
        CRMDetailResponse order = new CRMDetailResponse();
        order.setTitle("企业宣传片拍摄");
        order.setAmount(amount);
        order.setTaskId(5L);
        order.setOrderId(77L);
        return order;
    }

    @Test
    public void showsTheOrderAndClosesItOnCancel() throws Exception {
        // This is the single response for the close request that cancel sends.
        server.enqueue(new MockResponse().setBody("{\"errCode\":0,\"errMsg\":\"\",\"data\":{}}"));
        SumSendOrderWindowActivity activity = open(order("1200"));
        assertEquals("企业宣传片拍摄", ((TextView) activity.findViewById(R.id.order_title_tv)).getText().toString());
        // The amount "1200" is shown with a ￥ prefix and no decimal places.
        assertEquals("￥1200", ((TextView) activity.findViewById(R.id.price_tv)).getText().toString());

        activity.findViewById(R.id.cancel_tv).performClick();
        // Finishing is checked right after the click, while the close request is only collected
        // afterwards, with takeRequest waiting up to 5 seconds for it.
        assertTrue(activity.isFinishing());
        RecordedRequest request = server.takeRequest(5, TimeUnit.SECONDS);
        assertNotNull(request);
        assertEquals("/wxdingpa/order/closeRecommendBidOrder", request.getPath());
        // The request body is JSON, and its orderId read as a long must be 77 from the fixture.
        assertEquals(77L, JSON.parseObject(request.getBody().readUtf8()).getLongValue("orderId"));
    }

    @Test
    public void anOrderWithoutPriceIsNegotiableAndNoOrderClosesTheWindow() {
        SumSendOrderWindowActivity activity = open(order(""));
        // An empty amount shows the negotiable label 可议价 in place of a price.
        assertEquals("可议价", ((TextView) activity.findViewById(R.id.price_tv)).getText().toString());

        // With no order extra, the activity is already finishing once setup() returns.
        assertTrue(open(null).isFinishing());
    }
}
