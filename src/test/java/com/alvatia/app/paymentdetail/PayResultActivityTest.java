/*
 * Drives the pay result page through the app's router the way the pay flow opens it, for a failed
 * payment of order 9001. The test takes the intent that ARouter starts on the application and
 * builds the activity from it, so the extras reach the page unchanged. It then clicks "try again"
 * against a mock server that answers with an error. Both the retry request and the finished-paying
 * broadcast are checked, so the receiver has to be registered before the click.
 */
package com.alvatia.app.paymentdetail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alvatia.af.Loopback;
import com.alvatia.af.RouterTestSupport;
import com.alvatia.witkey.R;
import com.telnoren.platform.config.Config;
import com.telnoren.platform.utils.BroadcastConstantUtil;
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
 * The pay result page (/app/PayResultActivity, opened by PayLogic after the counter answers): a
 * failed payment shows its reason; "try again" asks the order's pay parameters anew, closes the
 * page and tells the app that paying finished.
 */
@RunWith(RobolectricTestRunner.class)
public class PayResultActivityTest {

    /**
     * A new server for each test instance, so one test's queued responses never reach another
     * test.
     */
    private final MockWebServer server = new MockWebServer();
    /**
     * Counts the finished-paying broadcasts. The test expects exactly one per retry.
     */
    private int finished;

    @Before
    public void setUp() throws Exception {
        // Started before Loopback.use is handed the server, because a MockWebServer has no address
        // until it is started.
        server.start();
        WitkeySettings.init(RuntimeEnvironment.getApplication(), "ZBJ_WITKEY");
        Loopback.use(server);
        // Router setup has to precede the navigation in the test. Without it, build().navigation()
        // starts nothing the shadow application can record.
        ARouter.init(RuntimeEnvironment.getApplication());
        RouterTestSupport.useCurrentApplication();
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
        Config.type = Config.TYPE_PUB;
    }

    @Test
    public void failedPaymentShowsReasonAndRetries() throws Exception {
        // Navigation only records a started intent on the application; no activity runs until
        // Robolectric builds one from that intent.
        ARouter.getInstance().build("/app/PayResultActivity")
                .withBoolean("pay_result", false)
                .withString("order_id", "9001")
                .withString("pay_failed_message", "余额不足")
                .navigation();
        Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(PayResultActivity.class.getName(), open.getComponent().getClassName());
        // Building from the routed intent, rather than from a fresh one, keeps pay_result,
        // order_id and the failure message the router attached.
        PayResultActivity activity = Robolectric.buildActivity(PayResultActivity.class, open).setup().get();
        assertEquals("余额不足", ((TextView) activity.findViewById(R.id.pay_describe_tv)).getText().toString());
        // On a failed payment the cancel action is visible next to the retry button.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.cancel_tv).getVisibility());
        assertEquals("再试一次", ((TextView) activity.findViewById(com.telnoren.platform.R.id.pay_result_btn)).getText().toString());

        // Registered before the click, because the broadcast may arrive while the main looper is
        // idled after the request.
        LocalBroadcastManager.getInstance(activity).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                finished++;
            }
        }, new IntentFilter(BroadcastConstantUtil.NOTIFY_PAY_FINISHED));
        // An error answer from the server. The later assertions show that the page still finishes
        // and broadcasts once when the pay-parameter query fails.
        server.enqueue(new MockResponse().setBody("{\"errCode\":1,\"errMsg\":\"busy\"}"));
        activity.findViewById(com.telnoren.platform.R.id.pay_result_btn).performClick();
        // The request is sent off the test thread, so this waits up to 5 seconds. A timeout yields
        // null, which fails on the next line.
        RecordedRequest retry = server.takeRequest(5, TimeUnit.SECONDS);
        // Collapses repeated leading slashes, so "//order/queryPayOrderInfo" compares equal to
        // "/order/queryPayOrderInfo" whatever the base address ends with.
        assertEquals("/order/queryPayOrderInfo", retry.getPath().replaceFirst("^/+", "/"));
        assertTrue(retry.getBody().readUtf8().contains("9001"));
        // Runs the callbacks that the network reply posted to the main thread. Finishing and the
        // broadcast happen only after this.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
        assertEquals(1, finished);
    }
}
