/*
 * Checks CloudTenOrderWindowActivity, which is given a CtTask under EXTRA_CT_TASK. It must show
 * the task's title and price, and its close image must finish the window and post the task's
 * orderId to /wxdingpa/order/closeRecommendBidOrder on a local MockWebServer. Without a price it
 * must show "可议价", and without a task it must finish at once. open builds the activity with or
 * without the extra, and task makes a fixed task with a chosen amount.
 */
package com.alvatia.app.grab;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alvatia.af.Loopback;
import com.alvatia.model.order.CtTask;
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
 * The cloud-ten order window, opened as GrabOrderService and CRMActivity open it (the task in
 * EXTRA_CT_TASK): it shows the task, and closing it closes the recommended order on the server.
 */
@RunWith(RobolectricTestRunner.class)
public class CloudTenOrderWindowActivityTest {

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
     * A null task leaves the extra out entirely, which is the case where the window must close
     * itself.
     */
    private CloudTenOrderWindowActivity open(CtTask task) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CloudTenOrderWindowActivity.class);
        if (task != null) {
            intent.putExtra(CloudTenOrderWindowActivity.EXTRA_CT_TASK, task);
        }
        return Robolectric.buildActivity(CloudTenOrderWindowActivity.class, intent).setup().get();
    }

    /**
     * The amount is a string, so "" is the case with no price; the order id is always 9.
     */
    private CtTask task(String amount) {
        CtTask task = new CtTask();
        task.setTitle("小程序开发");
        task.setAmount(amount);
        task.setOrderId(9L);
        return task;
    }

    @Test
    public void showsTheTaskAndClosesTheOrderWhenClosed() throws Exception {
        // Only one response is queued, enough for the close request this test expects.
        server.enqueue(new MockResponse().setBody("{\"errCode\":0,\"errMsg\":\"\",\"data\":{}}"));
        CloudTenOrderWindowActivity activity = open(task("3000"));
        // "3000" is shown as "¥ 3000", with a space after the sign.
        assertEquals("¥ 3000", ((TextView) activity.findViewById(R.id.cloud_ten_order_price)).getText().toString());
        assertEquals("小程序开发", ((TextView) activity.findViewById(R.id.cloud_ten_order_title)).getText().toString());

        activity.findViewById(R.id.close_img).performClick();
        // The activity finishes at once, and the close request is sent in the background, so
        // takeRequest waits up to 5 seconds for it.
        assertTrue(activity.isFinishing());
        RecordedRequest request = server.takeRequest(5, TimeUnit.SECONDS);
        assertNotNull(request);
        assertEquals("/wxdingpa/order/closeRecommendBidOrder", request.getPath());
        assertEquals(9L, JSON.parseObject(request.getBody().readUtf8()).getLongValue("orderId"));
    }

    @Test
    public void aTaskWithoutPriceIsNegotiableAndNoTaskClosesTheWindow() {
        // An empty amount gives "可议价" instead of "¥ ".
        assertEquals("可议价", ((TextView) open(task("")).findViewById(R.id.cloud_ten_order_price)).getText().toString());
        assertTrue(open(null).isFinishing());
    }
}
