/*
 * Checks the deposit pay web activity against a MockWebServer set up as both API and web base,
 * with encryption off and a plain OkHttpClient. The activity is opened with a price extra. The
 * test reads the login request to confirm the pay page URL carries the amount. It then passes a
 * payDeposit message to handleMessage and checks the bond order request that follows. Replies are
 * queued in the order the requests are expected.
 */
package com.alvatia.app.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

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
 * The deposit pay page, opened by the "/app/pay_deposit_web_activity" route with a price: it opens
 * the signed-in pay page for that amount, and a pay request from the page creates a bond order.
 */
@RunWith(RobolectricTestRunner.class)
public class PayDepositWebActivityTest {

    private final MockWebServer server = new MockWebServer();

    @Before
    public void setUp() throws Exception {
        server.start();
        Config.JAVA_API_URL = server.url("/").toString();
        Config.ENCRYPT = false;
        Config.JAVA_WEB_BASE_RUL = server.url("/web/").toString();
        ZBJRequestMgr.getInstance().init(RuntimeEnvironment.getApplication(), new OkHttpClient());
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    /**
     * Drains the main looper every 20 ms until the given time has passed; 200 ms gives ten rounds.
     */
    private void idleFor(long millis) throws InterruptedException {
        for (long t = 0; t < millis; t += 20) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    @Test
    public void opensThePayPageForThePriceAndPaysOnRequest() throws Exception {
        // The two queued replies are served in order: first the login reply with the signed url,
        // then the order reply with orderId 5501.
        server.enqueue(new MockResponse().setBody("{\"errCode\":0,\"errMsg\":\"\",\"data\":{\"url\":\"" + server.url("/signed") + "\"}}"));
        server.enqueue(new MockResponse().setBody("{\"errCode\":0,\"errMsg\":\"\",\"data\":{\"orderId\":5501}}"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PayDepositWebActivity.class);
        // The price is passed as the string "500".
        intent.putExtra("price", "500");
        PayDepositWebActivity activity = Robolectric.buildActivity(PayDepositWebActivity.class, intent).setup().get();

        RecordedRequest login = server.takeRequest(5, TimeUnit.SECONDS);
        String target = JSON.parseObject(login.getBody().readUtf8()).getString("targetUrl");
        // The target is the web base plus deposit-pay.html with the price appended as a query,
        // giving ".../web/deposit-pay.html?amount=500".
        assertEquals(server.url("/web/deposit-pay.html") + "?amount=500", target);
        // Gives the page setup posted to the main looper time to run before a message is sent.
        idleFor(200);

        activity.handleMessage("{\"functionName\":\"payDeposit\",\"params\":{}}");
        RecordedRequest order = server.takeRequest(5, TimeUnit.SECONDS);
        assertTrue(order.getPath().endsWith("bond/createBondOrder"));
        // Although the price went in as a string, the order body carries it as the number 500.0,
        // compared within 0.001.
        assertEquals(500.0, JSON.parseObject(order.getBody().readUtf8()).getDoubleValue("amount"), 0.001);
    }
}
